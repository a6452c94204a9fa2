/*
 * Requests count random integers from min to max from the random service off the UI thread and
 * stores them in resultText as a comma-separated string. It sends uiHandler message 1 before the
 * request and 2 after it, then 4 on success, 8 on a "busy" reply or 7 on any exception.
 */
package app.ui.handlers;

import cn.zenranex.unknown.MainActivity;

public class RandomIntFetcher extends Thread {
    public final MainActivity activity;
    public final int count;
    public final long min;
    public final long max;

    public RandomIntFetcher(MainActivity a, int count, long min, long max) {
        activity = a;
        this.count = count;
        this.min = min;
        this.max = max;
    }

    @Override
    public void run() {
        try {
            activity.uiHandler.sendEmptyMessage(1);
            activity.resultText = MainActivity.httpGet(activity, MainActivity.randomServiceUrl + "/integers/?num=" + count + "&min=" + min + "&max=" + max + "&col=1&base=10&format=plain&rnd=new");
            // With two numbers, "3\n7\n" becomes "3, 7, " here and then "3, 7" on the next line.
            // An empty reply makes the substring throw, which is reported as an error through the
            // catch.
            activity.resultText = activity.resultText.replace("\n", ", ");
            activity.resultText = activity.resultText.substring(0, activity.resultText.length() - 2);
            if (activity.resultText.contains("busy")) {
                activity.resultText = "Error";
                activity.uiHandler.sendEmptyMessage(2);
                activity.uiHandler.sendEmptyMessage(8);
                return;
            }
            activity.uiHandler.sendEmptyMessage(2);
            activity.uiHandler.sendEmptyMessage(4);
        } catch (Exception e) {
            activity.resultText = "Error";
            activity.uiHandler.sendEmptyMessage(2);
            activity.uiHandler.sendEmptyMessage(7);
        }
    }
}
