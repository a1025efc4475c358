/*
 * Base for request managers: getDataFromServer pairs a handler holding the callback and request
 * with a task holding the request and that handler. It then queues the task on the shared
 * ThreadPoolManager instance, and results come back through DataCallback.processData.
 */
package com.lanvivan.coldjoke.letv.manager;

import android.content.Context;

import com.lanvivan.coldjoke.letv.bean.RequestVo;
import com.lanvivan.coldjoke.letv.util.ThreadPoolManager;

public class BaseManager
{
    protected final String TAG = getClass().getSimpleName();
    private ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();

    protected void getDataFromServer(Context context, RequestVo reqVo, DataCallback<?> callBack)
    {
        BaseHandler handler = new BaseHandler(context, callBack, reqVo);
        BaseTask taskThread = new BaseTask(context, reqVo, handler);
        threadPoolManager.addTask(taskThread);
    }

    /**
     * success reports whether the request succeeded; callers check it before using data.
     */
    public static interface DataCallback<T>
    {
      public void processData(T data, boolean success);
    }
}
