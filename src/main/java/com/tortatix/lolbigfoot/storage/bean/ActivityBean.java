/*
 * Holds one activity as Gson maps it from JSON, with its state and progress in a nested object.
 * Each @SerializedName gives the JSON key used for both reading and writing. Renaming a Java field
 * therefore keeps the JSON format, but changing a key string changes it.
 */
package com.tortatix.lolbigfoot.storage.bean;

import com.google.gson.annotations.SerializedName;

public class ActivityBean {

    @SerializedName("activity_id")
    private String activityId;

    @SerializedName("activity_name")
    private String activityName;

    /**
     * The JSON key is activity_des, not activity_desc, so only a value under that exact key fills
     * this field.
     */
    @SerializedName("activity_des")
    private String activityDesc;

    @SerializedName("activity_state")
    private ActivityState activityState;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    public void setActivityState(ActivityState activityState) {
        this.activityState = activityState;
    }

    /**
     * Filled from the object under the activity_state key; state and progress both stay as the raw
     * text from the JSON.
     */
    public class ActivityState {
        @SerializedName("state")
        private String state;
        @SerializedName("progress")
        private String progress;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
