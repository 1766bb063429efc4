/*
 * Hosts a project selection fragment and a product selection fragment in one container, showing
 * one of them at a time. On confirm it posts the chosen services and products in OnSelectConfirm
 * and finishes. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 * OnProjectSelect and OnProductSelect switch the visible fragment, and OnProjectChange triggers
 * the novice guide. While the novice guide step is 4, a full-screen mask covers the content, the
 * back key is ignored, and tapping the guide target confirms and posts NoviceEvent.SelectWorker.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.fragment.ProductAddFragment;
import com.nd.hairdressing.page.shopoperation.fragment.ProjectAddFragment;
import com.nd.hairdressing.util.KeyBoardUtils;
import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProjectProductAddActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ProjectAddFragment projectFragment;
    private ProductAddFragment productFragment;
    /**
     * Tracks the visible fragment so that onKeyDown can offer key events to it first.
     */
    private Fragment currentFragment;
    private ProjectProductAddActivity$AddProjectProductViewHolder viewHolder = new ProjectProductAddActivity$AddProjectProductViewHolder(
            this);

    public static void start(Activity act) {
        Intent intent = new Intent(act, ProjectProductAddActivity.class);
        act.startActivity(intent);
    }

    private void initPlaceholder() {

    }

    private void initFragments() {
        // At novice guide step 4, a Button in the mask colour is added last to
        // android.R.id.content. It fills the screen above the layout, so the views beneath it
        // cannot be tapped.
        if (ApiManager.getInstance().getNoviceGuideStep() == 4) {
            FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            Button mask = new Button(this);
            mask.setBackgroundResource(R.color.novice_guide_mask);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mask.setLayoutParams(lp);
            content.addView(mask);
        }
        viewHolder.cancelIv.setOnClickListener(this);
        viewHolder.confirmTv.setOnClickListener(this);

        projectFragment = new ProjectAddFragment();
        productFragment = new ProductAddFragment();

        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        // Both fragments are added in one transaction. showProjectFragment then hides the product
        // fragment, so the project fragment is the one shown first.
        transaction.add(R.id.fl_container, projectFragment);
        transaction.add(R.id.fl_container, productFragment);
        // commitAllowingStateLoss commits even after the state has been saved, at the cost of the
        // change possibly being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        showProjectFragment();

        KeyBoardUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_right:
                confirmSelection();
                break;
            case R.id.ib_left:
                finish();
                break;
        }
    }

    /**
     * Used by both the done button and the novice guide target, so both paths go through the same
     * checks in submitSelection.
     */
    final void confirmSelection() {
        List<JsServicecombo> selectedProjects = projectFragment.getSelectedServices();
        List<JsProductcombo> selectedProducts = productFragment.getSelectedProducts();
        submitSelection(selectedProjects, selectedProducts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.add_project_product);
        ViewInject.inject(viewHolder, this);
        initPlaceholder();
        initFragments();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void submitSelection(List<JsServicecombo> selectedProjects,
            List<JsProductcombo> selectedProducts) {
        // At least one service or product must be chosen.
        if (selectedProjects.size() == 0 && selectedProducts.size() == 0) {
            Toast.makeText(this, "请选择产品或者项目！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (null != selectedProducts && selectedProducts.size() > 0) {
            for (int i = 0; i < selectedProducts.size(); i++) {
                // Every chosen product needs at least one service worker. The first product that
                // has none stops the submit with a Toast.
                if (selectedProducts.get(i).getServiceWorkerList() == null
                        || selectedProducts.get(i).getServiceWorkerList()
                                .size() == 0) {
                    Toast.makeText(this, "请为所有产品指定销售人员！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        WorkEventType.OnSelectConfirm event = new WorkEventType.OnSelectConfirm();
        event.services = selectedProjects;
        event.products = selectedProducts;
        EventBus.getDefault().post(event);
        finish();

    }

    public void onEventMainThread(WorkEventType.OnProjectSelect event) {
        showProjectFragment();
    }

    public void onEventMainThread(WorkEventType.OnProductSelect event) {
        showProductFragment();
    }

    private void showProjectFragment() {
        currentFragment = projectFragment;
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        transaction.hide(productFragment).show(projectFragment)
                .commitAllowingStateLoss();
        // The project fragment is told how many products are selected on the other tab, or 0 when
        // the product fragment is null.
        projectFragment
                .setOtherSelectedCount(productFragment == null ? 0 : productFragment.getSelectedProducts().size());
    }

    private void showProductFragment() {
        currentFragment = productFragment;
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        transaction.hide(projectFragment).show(productFragment)
                .commitAllowingStateLoss();
        // The product fragment likewise gets the number of services selected on the project tab.
        productFragment
                .setOtherSelectedCount(projectFragment == null ? 0 : projectFragment.getSelectedServices().size());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (currentFragment instanceof ProjectAddFragment) {
            consumed = ((ProjectAddFragment) currentFragment).onKeyDown(keyCode, event);
        }
        else if (currentFragment instanceof ProductAddFragment) {
            consumed = ((ProductAddFragment) currentFragment).onKeyDown(keyCode, event);
        }
        // The visible fragment gets the key first, and only a key it does not consume reaches the
        // default handling.
        return consumed ? consumed : super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(WorkEventType.OnProjectChange event) {
        if (ApiManager.getInstance().getNoviceGuideStep() == 4) {
            // The guide is posted to rightButton so that it runs after the UI work already queued,
            // rather than straight inside the event callback.
            rightButton.post(new Runnable() {

                @Override
                public void run() {
                    showNoviceGuide();
                }
            });
        }
    }

    /** 显示新手指导 */
    final void showNoviceGuide() {
        // The guide points at rightButton. Tapping it confirms the current selection and posts
        // SelectWorker so the guide can continue on the next screen.
        NoviceGuideUtils.showTargetGuide(this, this.rightButton, new TargetViewConfig.ITargetClickLisenter() {

            @Override
            public void onTargetClick() {
                confirmSelection();
                EventBus.getDefault().post(new NoviceEvent.SelectWorker());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // At step 4 the back key does nothing, which keeps the user inside the guided flow.
        if (ApiManager.getInstance().getNoviceGuideStep() != 4) {
            super.onBackPressed();
        }
    }

}
