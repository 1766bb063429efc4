/*
 * Lets the user pick one or more occupation types from a grid of toggle buttons and returns the
 * picks as the "VALUE" result extra. onCreate applies the theme background, takes any earlier
 * selection from the incoming "VALUE" extra, starts GetOccupationListTask to load the list through
 * ApiManager, and wires the title bar. When the task delivers its result,
 * populateOccupationButtons lays out one button per type, three per row, and highlights those
 * whose id matches a preselected type. Clicks add types to selectedTypes or remove them, and the
 * confirm button returns that list only when it is not empty.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsOccupationType;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;

public class OccupationSelectActivity extends BaseFragmentActivity {

    /**
     * Set from the task result; each entry becomes one grid button.
     */
    ArrayList<JsOccupationType> occupationTypes = new ArrayList<JsOccupationType>();
    ArrayList<JsOccupationType> selectedTypes = new ArrayList<JsOccupationType>();
    /**
     * Replaced by the incoming extra, so it is null when the caller passes none;
     * populateOccupationButtons checks for that.
     */
    ArrayList<JsOccupationType> preselectedTypes = new ArrayList<JsOccupationType>();
    private GridLayout gridLayout;

    private TextView titleText;
    private ImageButton backButton5;
    private ImageButton confirmButton;

    /**
     * 应用主题背景
     */
    private void applyThemeBackground() {
        findViewById(R.id.occupationLayout).setBackgroundResource(ThemeFactory.getInstance().getBackgroundResId());
    }

    private void fetchOccupationList() {
        preselectedTypes = (ArrayList<JsOccupationType>) getIntent().getSerializableExtra("VALUE");
        new GetOccupationListTask(this, this).execute();
    }

    private void initViews() {
        titleText = (TextView)findViewById(R.id.mini_title);
        titleText.setText("职业");
        backButton5 = (ImageButton)findViewById(R.id.back_button_5);
        backButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton = (ImageButton)findViewById(R.id.confirm_action);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is refused with a toast, so a RESULT_OK result always carries
                // at least one type.
                if (selectedTypes.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("VALUE", selectedTypes);
                    setResult(RESULT_OK, intent);
                    // The result is set first, so closing the screen here delivers the chosen list
                    // to the caller.
                    onBackPressed();
                } else {
                    Toast.makeText(OccupationSelectActivity.this, "请选择职业", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gridLayout = (GridLayout)findViewById(R.id.occupationGridLayout);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupation);

        applyThemeBackground();
        fetchOccupationList();
        initViews();
    }

    /**
     * Relies on gridLayout, which initViews assigns, and on occupationTypes having been set by the
     * task's onResult.
     */
    final void populateOccupationButtons() {
        for (int i = 0; i < occupationTypes.size(); ++ i) {
            final JsOccupationType type = occupationTypes.get(i);
            final Button button = new Button(this);
            button.setText(type.getName());
            button.setBackgroundColor(getResources().getColor(R.color.darkColorBtnNormal));
            button.setTextColor(getResources().getColor(R.color.lightTextColor));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            params.setMargins(0, 30, 0, 30);
            button.setLayoutParams(params);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click toggles the type: a selected one is removed and its button goes
                    // back to the normal color, otherwise the button is highlighted and the type
                    // is added once.
                    if (selectedTypes.contains(type)) {
                        selectedTypes.remove(type);
                        button.setBackgroundColor(getResources().getColor(R.color.darkColorBtnNormal));
                    } else {
                        button.setBackgroundColor(getResources().getColor(R.color.lightColorBtnChecked));
                        if (!selectedTypes.contains(type)) {
                            selectedTypes.add(type);
                        }
                    }
                }
            });

            // Three buttons per row: index 4 lands in row 1, column 1, and index 7 in row 2,
            // column 1.
            GridLayout.Spec rowSpec = GridLayout.spec(i / 3);
            GridLayout.Spec columnSpec = GridLayout.spec(i % 3);
            GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(rowSpec, columnSpec);
            gridParam.setMargins(50, 50, 0, 0);
            gridParam.setGravity(Gravity.CENTER);

            gridLayout.setUseDefaultMargins(false);
            gridLayout.addView(button, gridParam);

            // Preselected entries are matched by comparing getId values, not with the contains
            // check that the click handler uses.
            if (preselectedTypes != null && preselectedTypes.size() > 0) {
                for (JsOccupationType type_ : preselectedTypes) {
                    if (type.getId().equals(type_.getId())) {
                        selectedTypes.add(type);
                        button.setBackgroundColor(getResources().getColor(R.color.lightColorBtnChecked));
                    }
                }
            }
        }
    }

    class GetOccupationListTask extends NdTask {

        final OccupationSelectActivity activity;

        public GetOccupationListTask(OccupationSelectActivity activity, Context context) {
            super(context, R.string.progress_dialog_message);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... data) {
            try {
                // An NdException is caught and returned as the task result instead of being
                // thrown.
                return ApiManager.getInstance(context).getOccupationTypes();
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            activity.occupationTypes = (ArrayList<JsOccupationType>)result;
            populateOccupationButtons();
        }
    }
}
