/*
 * Sends a single-object classification request and lists each returned object with its name and
 * score. submitQuery logs the query and launches an ObjectClassifyJob in the view model's scope.
 * observeResults watches the view model's object-result LiveData: on every outcome it ends
 * loading, then shows the items or a failure toast.
 */
package com.telvotor.identify.main.ui;

import android.widget.Toast;

import androidx.fragment.app.u0_2;
import androidx.lifecycle.LiveData;

import analytics.Info;

import callbacks.Callback;

import com.telvotor.identify.main.network.api.response.ObjectClassifyResponse;
import com.velladex.photoidentifymaster.R;

import java.util.ArrayList;
import java.util.List;

import lists.EmptyItems;
import lists.ListSizes;

import outcomes.Done;
import outcomes.Outcome;

import screens.ObjectClassifyJob;
import screens.ResultObserver;

import status.RequestStatus;

import support.Launcher;

import viewhelpers.Savecooks;

public final class ObjectClassifyFragment extends BaseClassifyFragment {

    /**
     * Logs the query with ByteLine as its source and starts the job without waiting for it; the
     * reply comes back through observeResults.
     */
    @Override
    public final void submitQuery(String path) {
        String source = String.valueOf(ByteLine);
        Info.track("other", "qry_data", source);
        ClassifyViewModel viewModel = getViewModel();
        Launcher.launch(Savecooks.scopeOf(viewModel), null, new ObjectClassifyJob(viewModel, path, null), 3);
    }

    @Override
    public final void observeResults() {
        LiveData data = getViewModel().getObjectResults();
        u0_2 owner = t();
        Callback onResult = o -> {
            Outcome classifyResult = (Outcome) o;
            ObjectClassifyFragment.this.setLoading(false);
            Object status = classifyResult.status;
            // Only SUC sets classified, and loading was already cleared above whatever the status.
            if (status == RequestStatus.SUC) {
                classified = true;
                String source = String.valueOf(ByteLine);
                Info.track("success", "qry_data_ss", source);
                List<ObjectClassifyResponse.ObjectResult> success = (List<ObjectClassifyResponse.ObjectResult>) classifyResult.data;
                // EmptyItems is the default, so a null or empty reply still reaches showResults
                // and replaces any earlier list.
                List resultList = EmptyItems.INSTANCE;
                if (success != null && !success.isEmpty()) {
                    List<BaseClassifyFragment.ResultItem> items = new ArrayList<>(ListSizes.capacityOf(success));
                    resultList = items;
                    for (ObjectClassifyResponse.ObjectResult objectResult : success) {
                        String name = objectResult.getObjName();
                        // A null name becomes an empty string instead of being dropped, unlike the
                        // multi screen. The count argument is 0, because each item is one object
                        // with its own score.
                        items.add(new BaseClassifyFragment.ResultItem(name == null ? "" : name, objectResult.getObjScore(), 0));
                    }
                }
                ObjectClassifyFragment.this.prepareResults();
                ObjectClassifyFragment.this.showResults(resultList);
            } else {
                Toast toast;
                // FAIL logs a fixed reason string and shows the error code in the toast; any other
                // status uses the ai_network_exception text both as the logged reason and as the
                // toast.
                if (status == RequestStatus.FAIL) {
                    String source = String.valueOf(ByteLine);
                    Info.track("fail", "qry_data_fl_".concat(source), "\u8bc6\u522b\u5931\u8d25");
                    toast = Toast.makeText(ObjectClassifyFragment.this.l(),
                            ObjectClassifyFragment.this.s(R.string.ai_classify_failure,
                                    String.valueOf(ObjectClassifyFragment.this.getViewModel().getErrorCode().d())), 0);
                } else {
                    String source = String.valueOf(ByteLine);
                    String reason = ObjectClassifyFragment.this.q(R.string.ai_network_exception);
                    Info.track("fail", "qry_data_fl_".concat(source), reason);
                    toast = Toast.makeText(ObjectClassifyFragment.this.l(), R.string.ai_network_exception, 0);
                }
                toast.show();
            }
            return Done.INSTANCE;
        };
        data.e(owner, new ResultObserver(3, onResult));
    }
}
