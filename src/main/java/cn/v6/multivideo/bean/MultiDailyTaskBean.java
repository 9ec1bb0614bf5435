package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The daily task page of the video-date center: the daily tasks and the tasks for newcomers.
 * status: "0" not done yet, "1" done and its reward can be claimed, "2" reward claimed.
 * type: "2" go into the video-date room in url, "3" open the page in url, "4" url names a screen.
 */
public class MultiDailyTaskBean implements Serializable {

    private List<TasksBean> dailyTasks = new ArrayList<>();
    private List<TasksBean> newTasks = new ArrayList<>();

    public List<TasksBean> getDailyTasks() {
        return dailyTasks;
    }

    public void setDailyTasks(List<TasksBean> dailyTasks) {
        this.dailyTasks = dailyTasks;
    }

    public List<TasksBean> getNewTasks() {
        return newTasks;
    }

    public void setNewTasks(List<TasksBean> newTasks) {
        this.newTasks = newTasks;
    }

    public static class TasksBean implements Serializable {
        private String id;
        private String title;
        private String icon;
        private String subIcon;
        private String reward;
        private String status;
        private String type;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSubIcon() {
            return subIcon;
        }

        public void setSubIcon(String subIcon) {
            this.subIcon = subIcon;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
