/*
 * Shows a three-level province, city and district picker built from three wheels. It loads the
 * address data through a task and returns the chosen place to the caller. onCreate sets the
 * layout, injects the view holder, starts the load and binds the buttons, and the task later
 * stores addressData and calls setupWheels. Moving the province wheel refills the city and
 * district wheels, and moving the city wheel refills the district wheel. The confirm button
 * returns a location string and a district code with RESULT_OK.
 */
package com.nd.hairdressing.page.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelCityActivity extends Activity {

    /**
     * Stays null until the load task succeeds. setupWheels and the confirm button do nothing while
     * it is null.
     */
    WheelCityActivity$AddressData addressData;
    WheelCityActivity$ViewHolder viewHolder = new WheelCityActivity$ViewHolder(this);
    /**
     * Set while a wheel is being dragged so that its change listener skips the refill. The
     * scroll-finished callback then refills once.
     */
    boolean provinceScrolling = false;
    boolean cityScrolling = false;

    private void loadAddressData() {
        WheelCityActivity$GetAddressDataTask task = new WheelCityActivity$GetAddressDataTask(this, this);
        task.execute();
    }

    /**
     * Fills the wheel with data[index] and selects the middle item. For example, 5 names select
     * item 5 / 2 = 2, the third, and an empty array selects 0.
     */
    void initWheel(WheelView wv, String data[][], int index) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, data[index]);
        adapter.setTextSize(18);
        wv.setViewAdapter(adapter);
        wv.setCurrentItem(data[index].length / 2);
    }

    /**
     * Works like initWheel one level deeper: data[index][indexChild] holds the district names of
     * city indexChild in province index.
     */
    void initDistrictWheel(WheelView wv, String data[][][], int index, int indexChild) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, data[index][indexChild]);
        adapter.setTextSize(18);
        wv.setViewAdapter(adapter);
        wv.setCurrentItem(data[index][indexChild].length / 2);
    }

    private void bindButtons() {
        viewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes without calling setResult, so the caller gets the default canceled
                // result.
                finish();
            }
        });

        viewHolder.getBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addressData != null) {
                    // Joins the province, city and district names with two spaces, taken at the
                    // wheels' current positions. For example, positions 1, 0 and 2 give
                    // provinceNames[1], cityNames[1][0] and districtNames[1][0][2].
                    String location = addressData.getProvinceNames()[viewHolder.provinceWv
                            .getCurrentItem()]
                            + "  "
                            + addressData.getCityNames()[viewHolder.provinceWv
                                    .getCurrentItem()][viewHolder.cityWv.getCurrentItem()]
                            + "  "
                            + addressData.getDistrictNames()[viewHolder.provinceWv
                                    .getCurrentItem()][viewHolder.cityWv.getCurrentItem()][viewHolder.districtWv
                                    .getCurrentItem()];

                    Intent data = new Intent();
                    data.putExtra("location", location);

                    // The code is looked up by district name within the chosen city, since other
                    // cities can have a district of the same name. No match puts null.
                    data.putExtra("districtcode", addressData.getDistrictCode(
                        addressData.provinces.get(viewHolder.provinceWv.getCurrentItem()).getCities()
                                .get(viewHolder.cityWv.getCurrentItem()).getCity().getAreacode(),
                        addressData.getDistrictNames()[viewHolder.provinceWv.getCurrentItem()][viewHolder.cityWv
                                .getCurrentItem()][viewHolder.districtWv.getCurrentItem()]));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * The load task calls this once addressData is set. It attaches the province adapter, shows
     * three rows per wheel, and registers the listeners that keep the lower wheels in step with
     * the upper ones.
     */
    void setupWheels() {

        if (addressData != null) {
            viewHolder.provinceWv.setVisibleItems(3);
            viewHolder.provinceWv.setViewAdapter(new WheelCityActivity$ProvinceAdapter(this, this));
            viewHolder.cityWv.setVisibleItems(3);
            viewHolder.districtWv.setVisibleItems(3);

            viewHolder.provinceWv.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (!provinceScrolling) {
                        initWheel(viewHolder.cityWv, addressData.getCityNames(), newValue);
                        // This must follow initWheel, because it reads the city wheel's position,
                        // which initWheel has just moved to the middle city of the new province.
                        initDistrictWheel(viewHolder.districtWv, addressData.getDistrictNames(), viewHolder.provinceWv.getCurrentItem(), viewHolder.cityWv.getCurrentItem());
                    }
                }
            });

            viewHolder.provinceWv.addScrollingListener(new OnWheelScrollListener() {

                @Override
                public void onScrollingStarted(WheelView wheel) {
                    provinceScrolling = true;
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // Clears the flag first, then rebuilds both lower wheels once for the province
                    // the wheel stopped on.
                    provinceScrolling = false;
                    initWheel(viewHolder.cityWv, addressData.getCityNames(), viewHolder.provinceWv.getCurrentItem());
                    initDistrictWheel(viewHolder.districtWv, addressData.getDistrictNames(), viewHolder.provinceWv.getCurrentItem(), viewHolder.cityWv.getCurrentItem());
                }
            });

            // show initial selected item
            viewHolder.provinceWv.setCurrentItem(1);

            // A city change rebuilds only the district wheel, using the current province and city
            // positions.
            viewHolder.cityWv.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (!cityScrolling) {
                        initDistrictWheel(viewHolder.districtWv, addressData.getDistrictNames(), viewHolder.provinceWv.getCurrentItem(), viewHolder.cityWv.getCurrentItem());
                    }
                }
            });

            viewHolder.cityWv.addScrollingListener(new OnWheelScrollListener() {

                @Override
                public void onScrollingStarted(WheelView wheel) {
                    cityScrolling = true;
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    cityScrolling = false;
                    initDistrictWheel(viewHolder.districtWv, addressData.getDistrictNames(), viewHolder.provinceWv.getCurrentItem(), viewHolder.cityWv.getCurrentItem());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheelcity);
        ViewInject.inject(viewHolder, this);
        // The holder is injected before the load starts because the load's result handler reaches
        // the wheels through it.
        loadAddressData();
        bindButtons();
    }

}
