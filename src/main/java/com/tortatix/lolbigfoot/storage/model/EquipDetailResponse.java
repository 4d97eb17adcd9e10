/*
 * Gson model for one piece of equipment. The reply's code, msg and result keys are declared
 * directly rather than inherited. The result maps id, picture, name, price, total price, info text
 * and a list of property strings, and every number stays a string as received.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EquipDetailResponse {
	@SerializedName("result")
	private EquipDetail result;
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("msg")
	private String msg;

	public EquipDetail getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}
	
	public class EquipDetail {
		@SerializedName("equip_id")
		private String equipId;
		@SerializedName("equip_pic")
		private String equipPic;
		@SerializedName("equip_name")
		private String equipName;
		@SerializedName("equip_price")
		private String equipPrice;
		@SerializedName("equip_all_price")
		private String equipAllPrice;
		/**
		 * Read from a JSON array of strings; null when the key is absent from the reply.
		 */
		@SerializedName("equip_property")
		private ArrayList<String> equipProperty;
		@SerializedName("equip_info")
		private String equipInfo;
		
		public String getEquipId() {
			return equipId;
		}
		public String getEquipPic() {
			return equipPic;
		}
		public String getEquipName() {
			return equipName;
		}
		public String getEquipPrice() {
			return equipPrice;
		}
		public String getEquipAllPrice() {
			return equipAllPrice;
		}
		public ArrayList<String> getEquipProperty() {
			return equipProperty;
		}
		public String getEquipInfo() {
			return equipInfo;
		}
	}
}
