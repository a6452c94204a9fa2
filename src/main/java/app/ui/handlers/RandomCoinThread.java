/*
 * Fetches one random 0 or 1 from the random service on a background thread and reports through the
 * activity's uiHandler. It sends message 1 before the request and 2 after it. Then it sends 6 on
 * success, 8 when the reply contains "busy", or 7 on any exception, with resultText holding the
 * digit or "Error".
 */
package app.ui.handlers;

import cn.zenranex.unknown.MainActivity;

public class RandomCoinThread extends Thread {
    public final MainActivity activity;

    public RandomCoinThread(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        try {
            activity.uiHandler.sendEmptyMessage(1);
            activity.resultText = MainActivity.httpGet(activity, MainActivity.randomServiceUrl + "/integers/?num=1&min=0&max=1&col=1&base=10&format=plain&rnd=new");
            activity.resultText = activity.resultText.replace("\n", "");
            if (activity.resultText.contains("busy")) {
                activity.resultText = "Error";
                activity.uiHandler.sendEmptyMessage(2);
                activity.uiHandler.sendEmptyMessage(8);
                return;
            }
            activity.uiHandler.sendEmptyMessage(2);
            activity.uiHandler.sendEmptyMessage(6);
        } catch (Exception e) {
            activity.resultText = "Error";
            activity.uiHandler.sendEmptyMessage(2);
            activity.uiHandler.sendEmptyMessage(7);
        }
    }
}
