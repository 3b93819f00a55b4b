/*
 * Callback passing a task's position and its DAilyPlannerresponseModel.DataBean.
 */
package com.renrovia.Interface;

import com.renrovia.Models.DAilyPlannerresponseModel;

public interface onTaskCompleted {
    void onTaskdone(int taskPosition, DAilyPlannerresponseModel.DataBean dataBean);
}
