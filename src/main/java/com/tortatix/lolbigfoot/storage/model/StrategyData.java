/*
 * Gson model for a hero strategy, made of three description strings for skills, runes and talents,
 * and three lists. Skills are flat SkillEntry items. Runes are RuneGroup items, each a type string
 * with a content array of RuneEntry. Talents are TalentEntry objects keyed by slot numbers.
 * StrategyResponse wraps this class as its result.
 */
package com.tortatix.lolbigfoot.storage.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StrategyData{
	@SerializedName("strategy_skills_des")
	private String skillsDes;
	
	@SerializedName("strategy_runes_des")
	private String runesDes;
	
	@SerializedName("strategy_talent_des")
	private String talentsDes;

	/**
	 * Each list element is a separate TalentEntry object of numbered slots.
	 */
	@SerializedName("strategy_talent")
	private ArrayList<TalentEntry> talents;
	
	@SerializedName("strategy_skills")
	private ArrayList<SkillEntry> skills;
	
	/**
	 * A list of groups rather than flat runes, so reading one rune takes two steps: first the
	 * group, then its entries.
	 */
	@SerializedName("strategy_runes")
	private ArrayList<RuneGroup> runes;

	public String getSkillsDes() {
		return skillsDes;
	}

	public String getRunesDes() {
		return runesDes;
	}

	public String getTalentsDes() {
		return talentsDes;
	}

	public ArrayList<TalentEntry> getTalents() {
		return talents;
	}

	public ArrayList<SkillEntry> getSkills() {
		return skills;
	}

	public ArrayList<RuneGroup> getRunes() {
		return runes;
	}

	/**
	 * One skill with id, picture, name and info; the fields are public, so the getters are
	 * optional.
	 */
	public class SkillEntry {
		@SerializedName("skill_id")
		public String skillId;
		@SerializedName("skill_pic")
		public String skillPic;
		@SerializedName("skill_name")
		public String skillName;
		@SerializedName("skill_info")
		public String skillInfo;
		public String getSkillInfo() {
			return skillInfo;
		}
		public String getSkillId() {
			return skillId;
		}
		public String getSkillPic() {
			return skillPic;
		}
		public String getSkillName() {
			return skillName;
		}
	}

	public class RuneGroup {
		@SerializedName("type")
        private String type;

        /**
         * The JSON key is content; this list holds that array's RuneEntry items.
         */
        @SerializedName("content")
        private ArrayList<RuneEntry> entries;

		public String getType() {
			return type;
		}

		public ArrayList<RuneEntry> getEntries() {
			return entries;
		}
	}

	public class RuneEntry {
		@SerializedName("rune_id")
        public String runeId;

        @SerializedName("rune_name")
        public String runeName;

        /**
         * The count is kept as a string as sent; parse it before using it as a number.
         */
        @SerializedName("rune_count")
        public String runeCount;

        @SerializedName("rune_pic")
        public String runePic;
		public String getRunePic() {
			return runePic;
		}

		public String getRuneId() {
			return runeId;
		}

		public String getRuneName() {
			return runeName;
		}

		public String getRuneCount() {
			return runeCount;
		}
	}

	/**
	 * Maps an object whose keys are the strings "0" to "19" onto twenty fixed fields. Gson drops
	 * any key beyond "19", and a missing key leaves its field null.
	 */
	public class TalentEntry {
		@SerializedName("0")
        private String slot0;

        @SerializedName("1")
        private String slot1;
        @SerializedName("2")
        private String slot2;
        @SerializedName("3")
        private String slot3;
        @SerializedName("4")
        private String slot4;
        @SerializedName("5")
        private String slot5;
        @SerializedName("6")
        private String slot6;
        @SerializedName("7")
        private String slot7;
        @SerializedName("8")
        private String slot8;
        @SerializedName("9")
        private String slot9;

        @SerializedName("10")
        private String slot10;
        @SerializedName("11")
        private String slot11;
        @SerializedName("12")
        private String slot12;
        @SerializedName("13")
        private String slot13;
        @SerializedName("14")
        private String slot14;
        @SerializedName("15")
        private String slot15;
        @SerializedName("16")
        private String slot16;
        @SerializedName("17")
        private String slot17;
        @SerializedName("18")
        private String slot18;
        @SerializedName("19")
        private String slot19;
	}

}
