/*
 * Sends a multi-object classification request for an image path and shows the reply as per-name
 * counts, with a frame laid over the detected area. submitQuery logs an analytics event and
 * launches a MultiClassifyJob in the view model's scope. observeResults registers one callback on
 * the view model's multi-result LiveData; it ends loading, then either lists grouped results and
 * positions count_result_frame, or shows a toast for FAIL or any other status. The frame is only
 * repositioned when BitmapSizes.read returns a size for savedPath.
 */
package com.telvotor.identify.main.ui;

import android.util.Size;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.u0_2;
import androidx.lifecycle.LiveData;

import analytics.Info;

import callbacks.Callback;

import com.telvotor.identify.main.network.api.response.CommonClassifyResponse;
import com.velladex.photoidentifymaster.R;

import images.BitmapSizes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lists.EmptyItems;
import lists.ListSizes;

import observers.CallbackObserver;

import outcomes.Done;
import outcomes.Outcome;

import screens.MultiClassifyJob;

import status.RequestStatus;

import support.Launcher;

import viewhelpers.Savecooks;

public final class MultiClassifyFragment extends BaseClassifyFragment {

    /**
     * Logs the query with the ByteLine value as its source, then hands the path to a
     * MultiClassifyJob launched in the view model's scope; the reply is not handled here but by
     * the callback that observeResults registers.
     */
    @Override
    public final void submitQuery(String path) {
        String source = String.valueOf(ByteLine);
        Info.track("other", "qry_data", source);
        ClassifyViewModel viewModel = getViewModel();
        Launcher.launch(Savecooks.scopeOf(viewModel), null, new MultiClassifyJob(viewModel, path, null), 3);
    }

    /**
     * Each posted outcome runs the same callback, and setLoading(false) runs before the status
     * check, so loading ends on success, FAIL and network error alike.
     */
    @Override
    public final void observeResults() {
        LiveData data = getViewModel().getMultiResults();
        u0_2 owner = t();
        Callback onResult = o -> {
            Outcome classifyResult = (Outcome) o;
            MultiClassifyFragment.this.setLoading(false);
            Object status = classifyResult.status;
            // Only SUC sets classified; the failure branches leave it unchanged.
            if (status == RequestStatus.SUC) {
                classified = true;
                String source = String.valueOf(ByteLine);
                Info.track("success", "qry_data_ss", source);
                List<CommonClassifyResponse.ObjectResult> success = (List<CommonClassifyResponse.ObjectResult>) classifyResult.data;
                if (success != null && !success.isEmpty()) {
                    // groups the results by name, skipping blank names, and counts each group
                    Map<String, List<CommonClassifyResponse.ObjectResult>> groups = new LinkedHashMap<>();
                    // LinkedHashMap keeps groups in first-seen order, so names are listed in the
                    // order they first appear in the reply; for example, [cat, dog, cat] gives
                    // cat→2, dog→1. A null name becomes its own key here.
                    for (CommonClassifyResponse.ObjectResult result : success) {
                        String name = result.getObjName();
                        List<CommonClassifyResponse.ObjectResult> group = groups.get(name);
                        if (group == null) {
                            group = new ArrayList<>();
                            groups.put(name, group);
                        }
                        group.add(result);
                    }
                    // Null and empty names are dropped only after grouping, so their results are
                    // left out of the list but still add their locations to the frame below.
                    Map<String, List<CommonClassifyResponse.ObjectResult>> namedGroups = new LinkedHashMap<>();
                    for (Map.Entry<String, List<CommonClassifyResponse.ObjectResult>> entry : groups.entrySet()) {
                        String key = entry.getKey();
                        if (key != null && key.length() != 0) {
                            namedGroups.put(key, entry.getValue());
                        }
                    }
                    List<BaseClassifyFragment.ResultItem> resultList = new ArrayList<>(namedGroups.size());
                    for (Map.Entry<String, List<CommonClassifyResponse.ObjectResult>> entry : namedGroups.entrySet()) {
                        // Each item gets a fixed score of 0.0 and carries the group size as its
                        // third argument, while the single-object screen passes a real score and
                        // 0.
                        resultList.add(new BaseClassifyFragment.ResultItem(entry.getKey(), 0.0, entry.getValue().size()));
                    }
                    // Locations are taken from every result, named or not; a null location is kept
                    // in the list and skipped in the box loop.
                    List<CommonClassifyResponse.ObjectResult.ObjectLocation> locations = new ArrayList<>(ListSizes.capacityOf(success));
                    for (CommonClassifyResponse.ObjectResult result : success) {
                        locations.add(result.getLocation());
                    }
                    MultiClassifyFragment.this.prepareResults();
                    MultiClassifyFragment.this.showResults(resultList);
                    String mConnectionInfo = MultiClassifyFragment.this.savedPath;
                    Size size = BitmapSizes.read(mConnectionInfo);
                    String mFramesGotten = "bitmap size is " + (size != null ? Integer.valueOf(size.getWidth()) : null)
                            + " x " + (size != null ? Integer.valueOf(size.getHeight()) : null);
                    // Without a readable size the list is still shown, but the frame keeps its
                    // earlier visibility and constraints.
                    if (size != null) {
                        // the union of all detected boxes
                        int right = -1;
                        int left = -1;
                        int bottom = -1;
                        int top = -1;
                        // -1 marks an edge not yet set. For example, boxes (left 10, top 20,
                        // 30x40) and (left 50, top 5, 20x20) give left 10, top 5, right 70, bottom
                        // 60.
                        for (CommonClassifyResponse.ObjectResult.ObjectLocation location : locations) {
                            if (location != null) {
                                if (top == -1 || top > location.getTop()) {
                                    top = location.getTop();
                                }
                                if (left == -1 || left > location.getLeft()) {
                                    left = location.getLeft();
                                }
                                if (bottom == -1 || bottom < location.getTop() + location.getHeight()) {
                                    bottom = location.getTop() + location.getHeight();
                                }
                                if (right == -1 || right < location.getLeft() + location.getWidth()) {
                                    right = location.getLeft() + location.getWidth();
                                }
                            }
                        }
                        int width = right - left;
                        // Frame width as a fraction of the image width: for a 200-pixel-wide image
                        // and the bounds above, 60 / 200 = 0.3.
                        float MemInfo = width * 1.0F / size.getWidth();
                        // Width-to-height ratio string of the union, "60 : 55" in the example.
                        String currentAngle = width + " : " + (bottom - top);
                        // Each bias is the space before the box divided by all free space on that
                        // axis, so the frame lands where the box is. With an image height of 100:
                        // 5 / (100 + 5 − 60) ≈ 0.11; horizontally, 10 / (200 + 10 − 70) ≈ 0.07. A
                        // zero denominator, where the box fills the axis, falls back to 0.
                        float verticalBias = size.getHeight() + top - bottom != 0 ? top * 1.0F / (size.getHeight() + top - bottom) : 0F;
                        float horizontalBias = size.getWidth() + left - right != 0 ? left * 1.0F / (size.getWidth() + left - right) : 0F;
                        // 0 is View.VISIBLE, so the frame appears once a size and bounds are
                        // known.
                        MultiClassifyFragment.this.getBinding().countResultFrame.setVisibility(0);
                        // places the result frame over the boxes
                        ConstraintSet smDiag = new ConstraintSet();
                        // Cloning the root's current constraints means applyTo changes only the
                        // frame's values set below.
                        smDiag.clone(MultiClassifyFragment.this.getBinding().root);
                        smDiag.c(6, 6);
                        smDiag.c(7, 7);
                        smDiag.c(3, 3);
                        smDiag.c(4, 4);
                        // The width fraction, ratio string, vertical bias and horizontal bias
                        // computed above are written to the frame's entry in that order.
                        smDiag.f(R.id.count_result_frame).d.Y = MemInfo;
                        smDiag.f(R.id.count_result_frame).d.v = currentAngle;
                        smDiag.f(R.id.count_result_frame).d.u = verticalBias;
                        smDiag.f(R.id.count_result_frame).d.t = horizontalBias;
                        ConstraintLayout root = MultiClassifyFragment.this.getBinding().root;
                        smDiag.applyTo(root);
                        root.setConstraintSet(null);
                        // requestLayout makes the new constraints take effect on the next layout
                        // pass.
                        root.requestLayout();
                    }
                } else {
                    // A null or empty list clears the results to EmptyItems and leaves the frame
                    // as it was.
                    MultiClassifyFragment.this.prepareResults();
                    MultiClassifyFragment.this.showResults(EmptyItems.INSTANCE);
                }
            } else {
                Toast toast;
                // FAIL puts the view model's error code into both the analytics reason and the
                // toast; every other non-SUC status is logged as "net_exception" and shown as a
                // network error.
                if (status == RequestStatus.FAIL) {
                    String source = String.valueOf(ByteLine);
                    String reason = "classify_error_" + String.valueOf(MultiClassifyFragment.this.getViewModel().getErrorCode().d());
                    Info.track("fail", "qry_data_fl_".concat(source), reason);
                    toast = Toast.makeText(MultiClassifyFragment.this.l(),
                            MultiClassifyFragment.this.s(R.string.ai_classify_failure,
                                    String.valueOf(MultiClassifyFragment.this.getViewModel().getErrorCode().d())), 0);
                } else {
                    String source = String.valueOf(ByteLine);
                    Info.track("fail", "qry_data_fl_".concat(source), "net_exception");
                    toast = Toast.makeText(MultiClassifyFragment.this.l(), R.string.ai_network_exception, 0);
                }
                toast.show();
            }
            return Done.INSTANCE;
        };
        data.e(owner, new CallbackObserver(3, onResult));
    }
}
