package com.app.ibadat.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.app.ibadat.activities.WallpaperActivity;
import com.app.ibadat.bean.RequestBean;
import com.app.ibadat.bean.WallpaperBean;
import com.app.ibadat.helper.HitNetworkHelperClass;

/**
 * Fetches wallpapers on a background thread and passes the result to WallpaperActivity. The
 * callback is chosen by the response string, compared ignoring case.
 */
public class WallpaperAsyncTask extends AsyncTask<String, Integer, Object> {

    private RequestBean requestBean;
    private Activity activity;
    private Boolean isLoaderVisible;


    public WallpaperAsyncTask(Activity activity, RequestBean requestBean,boolean isLoaderVisible) {
        this.activity = activity;
        this.requestBean = requestBean;
        this.isLoaderVisible = isLoaderVisible;
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    protected void onPreExecute() {
        // The loader is shown only for a WallpaperActivity, and only when the caller asked for it.
        if (activity instanceof WallpaperActivity && isLoaderVisible) {
            ((WallpaperActivity) activity).showProgressDialog(1);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     * <p/>
     * This method can call {@link #publishProgress} to publish updates
     * on the UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected Object doInBackground(String... params) {
        HitNetworkHelperClass hitNetworkHelperClass = new HitNetworkHelperClass(activity);
        // The map from requestBean is sent as it is. A null result skips every branch in
        // onPostExecute.
        WallpaperBean wallpaperBean = hitNetworkHelperClass.callWallpaperWebService(requestBean.getMap());
        return wallpaperBean;
    }

    @Override
    protected void onPostExecute(Object result) {

        Log.e("inside on post execute", " ");
        WallpaperBean wallpaperBean = (WallpaperBean) result;
        if (activity instanceof WallpaperActivity) {
            // Closes the dialog whenever one exists, even if this task did not open it.
            if(((WallpaperActivity) activity).returnProgressDialog()!=null){
                ((WallpaperActivity) activity).closeProgressDialog();
            }
        }

        // A "server failed" reply raises the alert only when the loader was visible. Otherwise no
        // later branch matches it and nothing is shown.
        if(wallpaperBean != null && wallpaperBean.getResponseString() != null && wallpaperBean.getResponseString().equalsIgnoreCase("server failed") && isLoaderVisible){
            ((WallpaperActivity) activity).openAlertDialog();
        }
        // A result with no response string ends the activity.
        if(wallpaperBean !=null && wallpaperBean.getResponseString() == null){
            ((WallpaperActivity) activity).finishWallpaperActivity();
        }
        // "success" with a list delivers it, and "success" without a list shows the no-data text.
        // "failure" always raises the alert.
        if(wallpaperBean != null && activity instanceof WallpaperActivity && wallpaperBean.getResponseString()!= null && wallpaperBean.getResponseString().equalsIgnoreCase("success") && wallpaperBean.getDetailWallpaperBeansArrayList() != null){
            ((WallpaperActivity) activity).getResponseOfWallpaperWebservice(wallpaperBean);
        } else if(wallpaperBean != null && wallpaperBean.getResponseString() != null && wallpaperBean.getResponseString().equalsIgnoreCase("success") && wallpaperBean.getDetailWallpaperBeansArrayList() == null){
            ((WallpaperActivity) activity).makeNoDataFoundTextviewVisible();
        }else if(wallpaperBean != null && wallpaperBean.getResponseString() != null && wallpaperBean.getResponseString().equalsIgnoreCase("failure")){
            ((WallpaperActivity) activity).openAlertDialog();
        }

        super.onPostExecute(result);
    }
}
