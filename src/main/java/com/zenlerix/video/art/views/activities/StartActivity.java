/*
 * Shows the home screen as seven buttons in a three-column grid, each pairing a title string with
 * an icon. Selecting a button maps its title resource id to an action, mostly starting another
 * activity. The rate button first checks connectivity, then shows either the rate dialog or an
 * indefinite snackbar. The snackbar's action re-runs the same selection, so the check repeats each
 * time it is pressed. onCreate must bind views before setupButtons, which uses mRvButton.
 */
package com.zenlerix.video.art.views.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Constants;
import com.zenlerix.video.art.media.MainButton;
import com.zenlerix.video.art.views.adapters.MainButtonAdapter;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.customize.CardDividerDecoration;

import java.util.ArrayList;

public class StartActivity extends BaseActivity implements SelectableAdapter.OnItemSelectListener {

    @BindView(R.id.rvButton)
    RecyclerView mRvButton;
    @BindView(R.id.rootLayout)
    View mRootLayout;

    private SelectableAdapter adapter;
    /**
     * Holds the buttons in display order; onItemSelect indexes it by adapter position.
     */
    private ArrayList<MainButton> buttons = new ArrayList<>();

    private void setupButtons() {
        // titles and icons are parallel, and index i of each forms one button, so the two arrays
        // must stay the same length and order.
        int[] titles = new int[]{
                R.string.main_title_editor,
                R.string.main_title_converter,
                R.string.main_title_merge,
                R.string.main_title_studio,
                R.string.main_title_setting,
                R.string.main_title_rate,
                R.string.main_title_about
        };

        int[] icons = new int[]{
                R.drawable.ic_camera_roll_black_24dp,
                R.drawable.ic_extension_black_24dp,
                R.drawable.ic_merge_white_24dp,
                R.drawable.ic_studio_white_24dp,
                R.drawable.ic_setting_white_24dp,
                R.drawable.ic_star_white_24dp,
                R.drawable.ic_error_outline_white_24dp
        };

        // buttons is only appended to. It stays correct because setupButtons runs once, from
        // onCreate.
        for(int i = 0; i < icons.length; i++){
            buttons.add(new MainButton(titles[i], icons[i]));
        }

        adapter = new MainButtonAdapter(buttons);
        // Three vertical columns give rows of three, three and one for the seven buttons.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvButton.setLayoutManager(manager);
        mRvButton.addItemDecoration(new CardDividerDecoration(this));
        mRvButton.setAdapter(adapter);
        adapter.setOnItemSelectListener(this);
    }

    /**
     * Snackbar action handler: it ignores the clicked view and passes the original selection back
     * to onItemSelect, so the selection is retried.
     */
    void onButtonActionClick(RecyclerView.Adapter adapter, Object item, int position, View view) {
        onItemSelect(adapter, item, position);
    }

    private void openAbout() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    /**
     * The editor, converter and merge entries all open VideoLibraryActivity with MEDIA_KEY 200 and
     * differ only in ACTION_TYPE: 100, 103 or 104.
     */
    private void openEditor(){
        Intent intent = new Intent(this, VideoLibraryActivity.class);
        intent.putExtra("MEDIA_KEY", 200);
        intent.putExtra("ACTION_TYPE", 100);
        startActivity(intent);
    }

    private void openStudio() {
        Intent intent = new Intent(this, StudioActivity.class);
        startActivity(intent);
    }

    private void openConverter() {
        Intent intent = new Intent(this, VideoLibraryActivity.class);
        intent.putExtra("MEDIA_KEY", 200);
        intent.putExtra("ACTION_TYPE", 103);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    private void openMerge() {
        Intent intent = new Intent(this, VideoLibraryActivity.class);
        intent.putExtra("MEDIA_KEY", 200);
        intent.putExtra("ACTION_TYPE", 104);
        startActivity(intent);
    }

    /**
     * Shows the rate dialog: its OK opens the store page, its other two buttons only close it.
     */
    void rateApp(View view) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.findViewById(R.id.btn_rate_ok).setOnClickListener(MainDialogClickListener.create(this, dialog));
        dialog.findViewById(R.id.btn_rate_no).setOnClickListener(MainDialogDismissListener.create(dialog));
        dialog.findViewById(R.id.btn_rate_cancel).setOnClickListener(MainDialogDismissListener.create(dialog));
        dialog.show();
    }

    /**
     * Opens the store page, then closes the given dialog; the view is only passed through.
     */
    void rateAndDismiss(Dialog dialog, View view) {
        openMarketPage(view);
        dismissDialog(dialog, view);
    }

    /**
     * The view argument is ignored; only the dialog is dismissed.
     */
    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    void openMarketPage(View view) {
        // Opens PLAY_STORE_URL with ACTION_VIEW, so whichever app handles that link shows the
        // page.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)));
    }

    void handleBackPress(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        setupButtons();
    }

    @Override
    protected void startIntroAnimation() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object item, int position) {
        // Starts true, so only the rate case can leave it false and trigger the snackbar.
        boolean isOnline = true;
        // Dispatch uses the title id at the position rather than the position itself, so
        // reordering titles and icons together keeps each action with its button.
        switch (buttons.get(position).getTitleResId()) {
            case R.string.main_title_editor:
                isOnline = true;
                openEditor();
                break;
            case R.string.main_title_converter:
                isOnline = true;
                openConverter();
                break;
            case R.string.main_title_merge:
                isOnline = true;
                openMerge();
                break;
            case R.string.main_title_setting:
                isOnline = true;
                openSettings();
                break;
            case R.string.main_title_studio:
                isOnline = true;
                openStudio();
                break;
            case R.string.main_title_about:
                isOnline = true;
                openAbout();
                break;
            // The rate button checks connectivity. When online, it shows the rate dialog.
            case R.string.main_title_rate:
                isOnline = NetworkChecker.isOnline(this);
                if (isOnline) rateApp(mRootLayout);
                break;

        }

        // For example, tapping rate while offline shows the snackbar; pressing GO ONLINE calls
        // onItemSelect again for the same position, which checks the network again.
        if (!isOnline) {
            Snackbar.make(mRootLayout, getString(R.string.all_network_unavailable), Snackbar.LENGTH_INDEFINITE)
                    .setAction("GO ONLINE", v -> onButtonActionClick(adapter, item, position, v))
                    .show();
        }
    }
}
