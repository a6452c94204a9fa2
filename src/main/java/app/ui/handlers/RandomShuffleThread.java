/*
 * Picks entries from a list using random indexes fetched from the random service on a background
 * thread, and reports to the activity through uiHandler message codes. A single-item list is
 * answered without a request. With list option 1 false, each index picks straight from the items,
 * so repeats are possible. With it true, each pick removes its matching line from the editor text,
 * and later indexes are rescaled onto the shrunken list.
 */
package app.ui.handlers;

import android.widget.EditText;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

import java.util.ArrayList;
import java.util.Collections;

public class RandomShuffleThread extends Thread {
    public final MainActivity activity;
    public final ArrayList<String> items;

    public RandomShuffleThread(MainActivity a, ArrayList<String> items) {
        activity = a;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            // One item needs no request: it is the result, sent with code 5. Under option 1,
            // pendingListText is also emptied and codes 9 and 10 follow.
            if (items.size() == 1) {
                activity.resultText = items.get(0);
                activity.uiHandler.sendEmptyMessage(5);
                if ((Boolean) activity.getListOptions().get(1))     {
                    activity.pendingListText = "";
                    activity.uiHandler.sendEmptyMessage(9);
                    activity.uiHandler.sendEmptyMessage(10);
                }
                return;
            }
            activity.uiHandler.sendEmptyMessage(1);
            // Option 0 gives how many indexes to request, each from 0 to size - 1. The split keeps
            // the separate lines before the newlines are stripped for the busy check.
            activity.resultText = MainActivity.httpGet(activity, MainActivity.randomServiceUrl + "/integers/?num=" + activity.getListOptions().get(0) + "&min=0&max=" + (items.size() - 1) + "&col=1&base=10&format=plain&rnd=new");
            String[] splitResult = activity.resultText.split("\n");
            activity.resultText = activity.resultText.replace("\n", "");
            if (activity.resultText.contains("busy")) {
                activity.resultText = "Error";
                activity.uiHandler.sendEmptyMessage(2);
                activity.uiHandler.sendEmptyMessage(8);
                return;
            }
            StringBuilder finalResult = new StringBuilder();
            if (!(Boolean) activity.getListOptions().get(1)) {
                for (int i = 0; i < (Integer) activity.getListOptions().get(0); i++) {
                    finalResult.append(items.get(Integer.parseInt(splitResult[i]))).append(", ");
                }
            } else {
                ArrayList<String> tempItems = items;
                // The editor text, read here on the background thread, is the working copy that
                // picks are removed from.
                activity.pendingListText = ((EditText) activity.findViewById(R.id.list_edit_Texts)).getText().toString();
                for (int i = 0; i < (Integer) activity.getListOptions().get(0); i++) {
                    // This rescales an index drawn over the full list onto the current list. With
                    // 5 items, a drawn 4 on a list shrunk to 3 gives round(4 / 4 * 2) = 2, the
                    // last entry.
                    splitResult[i] = String.valueOf(Math.round((Double.parseDouble(splitResult[i]) / (items.size() - 1) * (tempItems.size() - 1))));
                    finalResult.append(tempItems.get(Integer.parseInt(splitResult[i]))).append(", ");
                    // The lines are split again for each pick, so removals from earlier picks
                    // carry over.
                    ArrayList<String> pendingItems = new ArrayList<>();
                    Collections.addAll(pendingItems, activity.pendingListText.split("\n"));
                    for (int pendingIndex = 0; pendingIndex < pendingItems.size(); pendingIndex++) {
                        // A line matches if it equals the item after trimming. It also matches if
                        // the text before its last '#', trimmed, equals the item: "Apple #2" and
                        // "Apple#2" give "Apple".
                        if (tempItems.get((Integer.parseInt(splitResult[i]))).equals(pendingItems.get(pendingIndex).trim()) ||
                                (pendingItems.get(pendingIndex).contains("#") && tempItems.get((Integer.parseInt(splitResult[i]))).equals(pendingItems.get(pendingIndex).substring(0, pendingItems.get(pendingIndex).lastIndexOf("#")).trim()))) {
                            // Only the first matching line is removed. The rest are rejoined
                            // without a trailing newline, so an empty remainder gives an empty
                            // string, and they are reparsed into tempItems for the next pick.
                            pendingItems.remove(pendingIndex);
                            StringBuilder temp = new StringBuilder();
                            for (String text : pendingItems) {
                                temp.append(text).append("\n");
                            }
                            activity.pendingListText = temp.substring(0, temp.length() - (temp.length() > 0 ? 1 : 0));
                            tempItems = activity.parseItems(temp.toString(), false);
                            break;
                        }
                    }
                }
                activity.uiHandler.sendEmptyMessage(9);
                activity.uiHandler.sendEmptyMessage(10);
            }
            // Drops the final separator: "a, b, " becomes "a, b".
            activity.resultText = finalResult.substring(0, finalResult.length() - 2);
            activity.uiHandler.sendEmptyMessage(2);
            activity.uiHandler.sendEmptyMessage(5);
        } catch (Exception e) {
            // A bad index, an unparsable reply or a failed request all end up here as "Error" with
            // codes 2 and 7.
            activity.resultText = "Error";
            activity.uiHandler.sendEmptyMessage(2);
            activity.uiHandler.sendEmptyMessage(7);
        }
    }
}
