/*
 * Opens update pages through view intents, starting one activity per URL or per package.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/** Starts an update: opens the new version's download URL, or the store page of each package. */
public class UpdateActions {

    public static void startUpdate(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startPackageUpdate(Context context, ArrayList<String> packages) {
        for (String pkg : packages) {
            // One store page opens per package, in list order; an empty list starts nothing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        }
    }
}
