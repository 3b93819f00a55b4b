/*
 * Callback given a position and the GetAttandance record being cancelled.
 */
package com.renrovia.Interface;

import com.renrovia.Models.GetAttandance;

public interface OnCancelListner {
    void onCancel(int position, GetAttandance getAttandance);
}
