package com.nd.hairdressing.page.common;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.WorkEventType;

import de.greenrobot.event.EventBus;

/**
 * Loads the worker detail and hands it to the activity for binding.
 */
class WorkerIntroduceActivity$GetWorkerDetailAction extends ProgressAction
{
    final WorkerIntroduceActivity activity;

    @Override
    public Object compute()
        throws NdException
    {
        return fetchWorker();
    }

    public void onWorkerLoaded(JsWorker worker)
    {
        super.onSuccess(worker);
        // Stored on the activity first, because bindWorker reads that field.
        this.activity.worker = worker;
        this.activity.bindWorker();
        // The menu change event is posted only when the loaded worker is the session's own worker.
        if (StringUtil.isEqual(this.activity.worker.getId(), ApiManager.getInstance().getSession().getWorker().getId()))
        {
            final WorkEventType.OnUserSliddingChange slidding = new WorkEventType.OnUserSliddingChange();
            // The event carries the name in oldValue and the avatar in newValue.
            slidding.oldValue = this.activity.worker.obtainName();
            slidding.newValue = worker.getAvatar();
            EventBus.getDefault().post(slidding);
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        onWorkerLoaded((JsWorker)result);
    }

    public WorkerIntroduceActivity$GetWorkerDetailAction(final WorkerIntroduceActivity activity, Context context)
    {
        super();
        this.activity = activity;
        this.context = context;
    }

    public JsWorker fetchWorker()
        throws NdException
    {
        return ManagerFactory.getShopManager().getCurrentWorker();
    }
}
