/*
 * Stand-in for the app's backend (test class path): the operations of the video-date and radio
 * rooms (issue 16) — the video-date center's daily tasks and their rewards.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioOps {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the user's state of a task: "2" reward claimed, "1" done (claimable), "0" not done */
    static String taskStatus(Call call, String uid, String taskId) {
        for (Map<String, Object> row : call.state.findAll("multi_task_award", "uid", uid)) {
            if (taskId.equals(text(row.get("taskId")))) {
                return "2";
            }
        }
        for (Map<String, Object> row : call.state.findAll("multi_task_done", "uid", uid)) {
            if (taskId.equals(text(row.get("taskId")))) {
                return "1";
            }
        }
        return "0";
    }

    /** the daily and the newcomer tasks with the logged-in user's state of each */
    @Op("videoLove-tasks-list.php")
    public Object taskList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> daily = new ArrayList<>();
        List<Map<String, Object>> newer = new ArrayList<>();
        for (Map<String, Object> task : call.state.table("multi_tasks")) {
            Map<String, Object> out = new LinkedHashMap<>(task);
            out.remove("kind");
            out.put("status", taskStatus(call, uid, text(task.get("id"))));
            ("new".equals(task.get("kind")) ? newer : daily).add(out);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("dailyTasks", daily);
        content.put("newTasks", newer);
        return content;
    }

    /** claims a done task's reward once; it is added to the user's 6-coins */
    @Op("videoLove-tasks-getAward.php")
    public Object taskAward(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String taskId = call.require("taskId");
        Map<String, Object> task = call.state.find("multi_tasks", "id", taskId);
        if (task == null) {
            throw new Fail("1001", "任务不存在");
        }
        String status = taskStatus(call, uid, taskId);
        if ("2".equals(status)) {
            throw new Fail("1002", "奖励已领取");
        }
        if ("0".equals(status)) {
            throw new Fail("1003", "任务还未完成");
        }
        call.state.insert("multi_task_award", "uid", uid, "taskId", taskId);
        long reward = Long.parseLong(text(task.get("reward")));
        String coin6 = text(user.get("coin6"));
        user.put("coin6", String.valueOf((coin6.isEmpty() ? 0 : Long.parseLong(coin6)) + reward));
        return "领取成功，获得" + reward + "六币";
    }
}
