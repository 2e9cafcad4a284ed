/*
 * Shows a horizontal strip of video filters and sends the one the user picks to the shared
 * FilterManager. initFilters runs once, when the view is first built. It pairs an icon, a title
 * and a shader object by index into FormattedItem rows, and hands them to a FilterAdapter that
 * reports picks back through onItemSelect. resetEdit returns to the first row and its effect. The
 * filters list is the state read by the adapter, by resetEdit and by each pick, so it must be
 * filled before either of the last two runs.
 */
package com.zenlerix.video.art.views.fragments.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlerix.video.art.R;
import com.zenlerix.video.art.common.Logger;
import com.zenlerix.video.art.controller.FilterManager;
import com.zenlerix.video.art.filters.ShaderSource;
import com.zenlerix.video.art.filters.effects.AmaroEffect;
import com.zenlerix.video.art.filters.effects.BlackAndWhiteEffect;
import com.zenlerix.video.art.filters.effects.BlendShader;
import com.zenlerix.video.art.filters.effects.BrightnessShader;
import com.zenlerix.video.art.filters.effects.CrossProcessEffect;
import com.zenlerix.video.art.filters.effects.DocumentaryEffect;
import com.zenlerix.video.art.filters.effects.EarlybirdEffect;
import com.zenlerix.video.art.filters.effects.FisheyeEffect;
import com.zenlerix.video.art.filters.effects.HefeEffect;
import com.zenlerix.video.art.filters.effects.HudsonEffect;
import com.zenlerix.video.art.filters.effects.InvertColorsEffect;
import com.zenlerix.video.art.filters.effects.LamoishEffect;
import com.zenlerix.video.art.filters.effects.MangaEffect;
import com.zenlerix.video.art.filters.effects.MayfairEffect;
import com.zenlerix.video.art.filters.effects.NoFilterEffect;
import com.zenlerix.video.art.filters.effects.SharpnessEffect;
import com.zenlerix.video.art.filters.effects.SketchEffect;
import com.zenlerix.video.art.filters.effects.ToasterEffect;
import com.zenlerix.video.art.filters.effects.VanEffect;
import com.zenlerix.video.art.filters.effects.VignetteEffect;
import com.zenlerix.video.art.filters.effects.WarmEffect;
import com.zenlerix.video.art.media.FormattedItem;
import com.zenlerix.video.art.views.adapters.SelectableAdapter;
import com.zenlerix.video.art.views.adapters.FilterAdapter;

import java.util.ArrayList;

public class FilterFragment extends BaseEditFragment implements SelectableAdapter.OnItemSelectListener {

    @BindView(R.id.filterRecycleView)
    RecyclerView mFilterRecycleView;
    /**
     * Built in initFilters, so it stays null until onCreateView has run once.
     */
    private FilterAdapter filterAdapter;
    /**
     * Rows drawn by filterAdapter. Row i is made from entry i of the three arrays in initFilters.
     */
    private ArrayList<FormattedItem> filters = new ArrayList<FormattedItem>();

    private void initFilters(View root) {
        // The three arrays below are parallel: entry i of each makes up filter i, so an entry
        // added or moved in one must be matched in the other two. All three hold 21 entries. The
        // loop runs over titlesRef.length, so a shorter icon or shader array would throw
        // ArrayIndexOutOfBoundsException.
        int[] iconsRef = {
                R.drawable.effect_no,
                R.drawable.effect_blackandwhite,
                R.drawable.effect_crossprocess,
                R.drawable.effect_documentary,
                R.drawable.effect_invertcolors,
                R.drawable.effect_lamoish,
                R.drawable.effect_sharpness,
                R.drawable.effect_vignette,
                R.drawable.effect_warm,
                R.drawable.effect_manga,
                R.drawable.effect_van,
                R.drawable.effect_amaro,
                R.drawable.effect_earlybird,
                R.drawable.effect_hefe,
                R.drawable.effect_hudson,
                R.drawable.effect_mayfair,
                R.drawable.effect_toaster,
                R.drawable.effect_willow,
                R.drawable.effect_xpro,
                R.drawable.effect_fisheye,
                R.drawable.effect_manga};

        int[] titlesRef = {
                R.string.filter_none,
                R.string.filter_blackandwhite,
                R.string.filter_crossprocess,
                R.string.filter_documentary,
                R.string.filter_invertcolor,
                R.string.filter_lamoish,
                R.string.filter_sharpness,
                R.string.filter_vignette,
                R.string.filter_warm,
                R.string.filter_manga,
                R.string.filter_van,
                R.string.filter_amaro,
                R.string.filter_earlybird,
                R.string.filter_hefe,
                R.string.filter_hudson,
                R.string.filter_mayfair,
                R.string.filter_toaster,
                R.string.filter_willow,
                R.string.filter_xpro,
                R.string.filter_fisheye,
                R.string.filter_sketch};
        // Each row gets its own shader instance, created here once for each initFilters call.
        ShaderSource[] shaders = {
                new NoFilterEffect(),
                new BlackAndWhiteEffect(),
                new CrossProcessEffect(),
                new DocumentaryEffect(),
                new InvertColorsEffect(),
                new LamoishEffect(),
                new SharpnessEffect(),
                new VignetteEffect(),
                new WarmEffect(),
                new MangaEffect(),
                new VanEffect(),
                new AmaroEffect(),
                new EarlybirdEffect(),
                new HefeEffect(),
                new HudsonEffect(),
                new MayfairEffect(),
                new ToasterEffect(),
                new BrightnessShader(),
                new BlendShader(),
                new FisheyeEffect(),
                new SketchEffect()
        };
        // Clearing first keeps a repeated call from appending the same 21 rows a second time.
        filters.clear();
        mFilterRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is attached while the list is still empty. The rows are added afterwards and
        // announced by notifyDataSetChanged once the loop ends.
        filterAdapter = new FilterAdapter(filters, 0);
        filterAdapter.setOnItemSelectListener(this);
        mFilterRecycleView.setItemAnimator(new DefaultItemAnimator());
        mFilterRecycleView.setAdapter(filterAdapter);
        for (int i = 0; i < titlesRef.length; i++) {
            // The loop index also serves as the item's position number, so row 0 is the first
            // entry of each array, the one resetEdit falls back to.
            FormattedItem item = new FormattedItem(iconsRef[i], titlesRef[i], i, shaders[i]);
            filters.add(item);
        }
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and filled only on the first call. Later calls return the
        // same rootView, so the rows and the adapter are not rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_filter, container, false);
            ButterKnife.bind(this, rootView);
            initFilters(rootView);
        }
        return rootView;
    }

    @Override
    public void applyEdit() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void resetEdit() {
        Logger.debug("Cancel filter");
        // Needs initFilters to have run: before that, the list is empty, so get(0) throws
        // IndexOutOfBoundsException, and filterAdapter is still null.
        FormattedItem filter = filters.get(0);
        // The effect is set on the manager first. Then the adapter's selection moves to row 0 and
        // is redrawn, so the highlighted row matches the applied effect.
        FilterManager.getInstance().setEffect(filter.getEffect());
        filterAdapter.setSelectedPosition(0);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemSelect(RecyclerView.Adapter adapter, Object data, int pos) {
        // data is the picked row's FormattedItem as built in initFilters. Its effect becomes the
        // active one as soon as the row is picked.
        FormattedItem item = (FormattedItem) data;
        FilterManager.getInstance().setEffect(item.getEffect());
    }
}
