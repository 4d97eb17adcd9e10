/*
 * Gson model for one skill's detail. Code, msg and result are declared here rather than inherited.
 * The result maps the skill's id, key, picture, name, level, cost, cooldown, range, effect and
 * info text, all as strings with getters only.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

public class SkillDetailResponse {
	@SerializedName("result")
	private SkillDetail result;
	
	@SerializedName("code")
	private String code;
	
	@SerializedName("msg")
	private String msg;

	public SkillDetail getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}
	
	public class SkillDetail {
		@SerializedName("skill_id")
		private String skillId;
		/**
		 * skill_key is a separate field from skill_id, and both are kept exactly as sent.
		 */
		@SerializedName("skill_key")
		private String skillKey;
		@SerializedName("skill_pic")
		private String skillPic;
		@SerializedName("skill_name")
		private String skillName;
		/**
		 * Level, cost, cooldown and range are strings, not numbers, so callers must parse them
		 * before doing arithmetic.
		 */
		@SerializedName("skill_level")
		private String skillLevel;
		@SerializedName("skill_cost")
		private String skillCost;
		@SerializedName("skill_cooldown")
		private String skillCooldown;
		@SerializedName("skill_range")
		private String skillRange;
		@SerializedName("skill_effect")
		private String skillEffect;
		@SerializedName("skill_info")
		private String skillInfo;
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
		public String getSkillCost() {
			return skillCost;
		}
		public String getSkillCooldown() {
			return skillCooldown;
		}
		public String getSkillRange() {
			return skillRange;
		}
		public String getSkillEffect() {
			return skillEffect;
		}
		public String getSkillInfo() {
			return skillInfo;
		}
	}
}
