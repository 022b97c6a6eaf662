/*
 * Shows one catalog section: a coin header above a product list whose adapter the presenter
 * supplies. onCreateView inflates the binding and then creates the presenter with this fragment
 * and its arguments, so the view callbacks depend on that binding. Coin taps go to the host tabs
 * activity set through attachTabs, category picks go back to the presenter, and a product detail
 * launched for result can switch the host to its second tab.
 */
package app.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseActivity;
import app.activities.BaseFragment;

import categories.CategorySelectListener;
import categories.CoinHeaderView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.beans.ProductCatalogCategory;
import com.valtevel.woworker.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.woworker.ui.profile.awards.detail_product.DetailProductActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;
import databinding.CatalogFragmentBinding;

import java.util.ArrayList;

public class CatalogFragment extends BaseFragment implements CatalogFragmentView, CategorySelectListener {
    private CatalogView presenter;
    private CatalogFragmentBinding binding;
    private TabsCatalogActivity tabsActivity;
    private CoinHeaderView coinHeader;

    /**
     * Stores the section number in the arguments bundle under a decoded key; the presenter
     * receives these arguments in onCreateView.
     */
    public static CatalogFragment newInstance(int section) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(-318039492332989L), section);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only result code 148, and only while hosted in the tabs activity, selects the second tab;
     * any other result is ignored.
     */
    private void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == 148 && this.getActivity() instanceof TabsCatalogActivity) {
            TabsCatalogActivity activity = (TabsCatalogActivity) getActivity();
            activity.selectSecondTab();
        }
    }

    @Override
    public void onCategorySelected(Object object) {
        presenter.showCategory((ProductCatalogCategory) object);
    }

    /**
     * Shows the message in the progress indicator rather than a toast; finishLoading dismisses it.
     */
    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgress();
    }

    /**
     * The loading view and the product list are shown exclusively, never both at once.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.productList.setVisibility(View.GONE);
        } else {
            binding.loadingView.setVisibility(View.GONE);
            binding.productList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when detached; otherwise the host is cast to BaseActivity, which handles the
     * exception.
     */
    @Override
    public void errorService(HappyException exception) {
        if (getActivity() != null) {
            BaseActivity bActivity = (BaseActivity) getActivity();
            bActivity.handleException(exception);
        }
    }

    @Override
    public void openProductDetail(Coin currentCoin, int position, ProductCatalog product) {
        Intent intent = new Intent(getActivity(), DetailProductActivity.class);
        intent.putExtra(StringDecoder.decode(-318082442005949L), currentCoin);
        intent.putExtra(StringDecoder.decode(-318103916842429L), position);
        intent.putExtra(StringDecoder.decode(-318164046384573L), product);
        // The result comes back to onActivityResult, which may switch to the second tab.
        launchForResult(intent, this::onActivityResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = CatalogFragmentBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();
        setHasOptionsMenu(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.productList.setLayoutManager(layoutManager);
        // Created last, after the binding and layout manager are in place, with this fragment as
        // its view and the section arguments.
        presenter = new CatalogFragmentPresenter(this, getArguments());
        return view;
    }

    /**
     * An empty list keeps the current header; otherwise any previous header is removed first, so
     * repeated calls leave exactly one.
     */
    @Override
    public void showCatalog(ArrayList<Object> timeOptions) {
        if (timeOptions.size() > 0) {
            if (coinHeader != null) {
                binding.headerContainer.removeView(coinHeader);
            }
            coinHeader = new CoinHeaderView(getContext(), timeOptions, this, getResources().getColor(R.color.profile_awards_1));
            binding.headerContainer.addView(coinHeader);
        }
    }

    /**
     * Left empty; the refresh state has no effect on this screen.
     */
    @Override
    public void setRefreshing(boolean isLoading) {
    }

    @Override
    public void setAdapter(Object adapter) {
        binding.productList.setAdapter((RecyclerView.Adapter) adapter);
    }

    /**
     * Must be called before any coin click, because onCoinClick uses this reference directly.
     */
    public void attachTabs(TabsCatalogActivity tabsActivity) {
        this.tabsActivity = tabsActivity;
    }

    /**
     * Does nothing when detached; the host must be a BaseActivity for the dialog helper.
     */
    @Override
    public void showDialog(String title, String message) {
        if (getActivity() != null) {
            app.alerts2.DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, message);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCoinClick(Coin coin, int position) {
        tabsActivity.setCoin(coin, position);
    }
}
