/*
 * Base of screens that finish on a result page. onCreate calls the subclass's onCreateContent and
 * then finds R.id.result_view in what it built. Later, showResultPage hides the main content,
 * saves the leftover size and clean state, fills the title, size and unit texts from the subclass,
 * and shows the page. The options menu adds one About item that opens AboutActivity.
 */
package gallalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.duapps.cleanmaster.AboutActivity;

/**
 * A screen that ends on a result page: the subclass builds its content in onCreateContent and
 * fills the page's texts; the options menu holds About.
 */
public abstract class BaseResultActivity extends BaseActivity {
    /**
     * Item id of About, matched in onOptionsItemSelected.
     */
    private static final int MENU_ABOUT = 1;

    protected TitleBar titleBar;
    protected View settingsView;
    /** The result page, R.id.result_view of the content. */
    protected View resultView;
    protected boolean adEnabled;
    protected long lastScanDoneTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateContent must set the content view here. The lookup below runs after it and would
        // otherwise find null, which would make showResultPage fail later.
        onCreateContent(savedInstanceState);
        resultView = findViewById(R.id.result_view);
    }

    protected abstract void onCreateContent(Bundle savedInstanceState);

    protected abstract String getResultTitle();

    protected abstract String getResultSize();

    protected abstract String getResultUnit();

    protected abstract void hideMainContent();

    protected abstract void saveLeftoverSize();

    protected abstract void saveCleanState();

    protected abstract ResultType getResultType();

    /**
     * Each call counts one occurrence of the category and action.
     */
    protected void reportEvent(String category, String action) {
        StatsReporter.getInstance(this).recordEvent(category, action, 1);
    }

    protected void showResultPage() {
        // The two save steps run before the page texts are read, so the subclass's getters can
        // rely on them having run.
        hideMainContent();
        saveLeftoverSize();
        saveCleanState();
        ((TextView) resultView.findViewById(R.id.result_title)).setText(getResultTitle());
        ((TextView) resultView.findViewById(R.id.result_size)).setText(getResultSize());
        ((TextView) resultView.findViewById(R.id.result_unit)).setText(getResultUnit());
        resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ABOUT, 0, R.string.opda_global_about);
        // The About item stays added whatever super returns, and super's result decides whether
        // the menu shows.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ABOUT) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
