/*
 * Holds one place and a ConcernListener, with two callbacks built once in the constructor. param
 * is a PlaceConcernAddCallback, and label is a PlaceConcernRemoveCallback, which calls
 * onConcernRemoved on success. addConcern runs a new SavePageTask and removeConcern a new
 * UploadCirclePageTask, each given this helper, so both can be called repeatedly.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.ConcernPlace;

/**
 * 关注 / 取消关注一个地点（领地）（photo_add_concern_address / photo_cancel_concern_address），
 * 成功后回调 ConcernListener。
 */
public class ConcernHelper {
    public static final String TAG = "ConcernPlaceTask";

    private AsyncTask<Integer, Integer, Boolean> addTask;
    private AsyncTask<Integer, Integer, Boolean> removeTask;
    private Context context;

    ConcernPlace page;
    ConcernListener listener;
    /** 关注的回调 */
    TouristAwareCallback param;
    /** 取消关注的回调 */
    TouristAwareCallback label;

    public ConcernHelper(Context context, ConcernPlace place, ConcernListener listener) {
        // These first instances are replaced before use, since each public method builds its own
        // task.
        addTask = new SavePageTask(this);
        removeTask = new UploadCirclePageTask(this);
        this.context = context;
        this.page = place;
        this.listener = listener;
        initCallbacks();
    }

    private void initCallbacks() {
        param = new PlaceConcernAddCallback(this, this.context);
        label = new PlaceConcernRemoveCallback(this, this.context);
    }

    public void addConcern() {
        addTask = new SavePageTask(this);
        addTask.execute();
    }

    public void removeConcern() {
        removeTask = new UploadCirclePageTask(this);
        removeTask.execute();
    }

    public interface ConcernListener {
        void onConcernAdded();
        void onConcernRemoved();
    }
}
