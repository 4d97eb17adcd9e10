/*
 * Gson model for a strategy detail reply, with public fields and getters for result, msg and code.
 * The result holds skill briefs, equipment categories and a skills description. Each EquipCategory
 * has an id, a name, a description and a detail array of EquipBrief items. The nested classes sit
 * directly in this class, not inside StrategyContent.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StrategyDetailResponse {
	@SerializedName("result")
	public StrategyContent result;
	
	@SerializedName("msg")
	public String msg;
	
	@SerializedName("code")
	public String code;

	public StrategyContent getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}
	
	public class StrategyContent {
		@SerializedName("strategy_skills")
        ArrayList<SkillBrief> skills;

        @SerializedName("strategy_equips")
        ArrayList<EquipCategory> equips;

		@SerializedName("strategy_skills_des")
		private String skillsDes;

		public ArrayList<SkillBrief> getSkills() {
			return skills;
		}

		public ArrayList<EquipCategory> getEquips() {
			return equips;
		}

		public String getSkillsDes() {
			return skillsDes;
		}
	}
	
	/**
	 * Skill summary with id, key, picture, name and level, all as strings.
	 */
	public class SkillBrief {
		@SerializedName("skill_id")
		public String skillId;
		@SerializedName("skill_key")
		public String skillKey;
		@SerializedName("skill_pic")
		public String skillPic;
		@SerializedName("skill_name")
		public String skillName;
		@SerializedName("skill_level")
		public String skillLevel;
		public String getSkillId() {
			return skillId;
		}
		public String getSkillKey() {
			return skillKey;
		}
		public String getSkillPic() {
			return skillPic;
		}
		public String getSkillName() {
			return skillName;
		}
		public String getSkillLevel() {
			return skillLevel;
		}
	}
	
	/**
	 * Holds only the id and picture that a detail entry carries here.
	 */
	public class EquipBrief {
		@SerializedName("equip_id")
        public String equipId;

        @SerializedName("equip_pic")
        public String equipPic;

		public String getEquipId() {
			return equipId;
		}

		public String getEquipPic() {
			return equipPic;
		}
	}
	
	public class EquipCategory {
		@SerializedName("equip_category_id")
        public String equipCategoryId;

        @SerializedName("equip_category_name")
        public String equipCategoryName;

        /**
         * JSON key detail; each element is an EquipBrief.
         */
        @SerializedName("detail")
        public ArrayList<EquipBrief> details;


        /**
         * Private, unlike the public fields above, so it is read only through getEquipDes.
         */
        @SerializedName("equip_des")
        private String equipDes;

		public String getEquipCategoryId() {
			return equipCategoryId;
		}

		public String getEquipCategoryName() {
			return equipCategoryName;
		}

		public ArrayList<EquipBrief> getDetails() {
			return details;
		}

		public String getEquipDes() {
			return equipDes;
		}
	}
}
