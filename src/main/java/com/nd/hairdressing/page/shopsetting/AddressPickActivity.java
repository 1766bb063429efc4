/*
 * Map screen for picking an address, returned to the caller under the "VALUE" extra. onCreate
 * reads any starting address, builds the geocoder and map listeners, then either reverse geocodes
 * that point or starts a location fix. A pick comes from a map tap or a search suggestion. Each
 * pick sets selectedLatLng, moves the single marker, clears resultAddress and starts a reverse
 * geocode, whose callback fills resultAddress again. The right title button returns resultAddress
 * with the picked coordinates, and the custom dialog returns typed text instead. Helper classes
 * share selectedLatLng, resultAddress, cityCode, poiItems and locationManager through
 * package-visible fields.
 */
package com.nd.hairdressing.page.shopsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsAddress;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选取地图界面<br>
 *
 */
public class AddressPickActivity extends BaseFragmentActivity implements OnMapLoadedListener
        , OnMapClickListener, OnMarkerClickListener, OnGeocodeSearchListener {
    /**
     * Taken once from the MapView in setupMapView. Every marker, camera and listener call goes
     * through it.
     */
    AMap map;
    private AddressPickActivity$ViewHolder viewHolder = new AddressPickActivity$ViewHolder(this);

    private void applyTheme() {
        findViewById(R.id.top_bar_im).setBackgroundResource(ThemeFactory.getTheme().getTitleBackground());
    }

    /**
     * Without a "VALUE" extra, selectedLatLng stays null and bindMapListeners starts a location
     * fix instead.
     */
    private void readIntentAddress() {
        initialAddress = (JsAddress) getIntent().getSerializableExtra("VALUE");
        if (initialAddress != null) {
            selectedLatLng = new LatLng(initialAddress.getLatitude(), initialAddress.getLongtitude());
        }
    }

    AutoCompleteTextView searchInput;
    TextView emptyHint;

    private JsAddress initialAddress;

    /**
     * geocodeSearch must exist before bindMapListeners, which may call searchAddressAt for a
     * starting address.
     */
    private void setupMapView() {
        super.setTitleText("地址选择");
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        setRightButtonImage(R.drawable.button_right_selector);
        if (map == null) {
            map = viewHolder.map.getMap();
            bindMapListeners();
        }
        prepareMapTools();
    }

    /**
     * Also relies on searchInput and emptyHint, which onCreate finds before setupMapView runs.
     */
    private void bindMapListeners() {
        map.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        map.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        map.setOnMapClickListener(this);// 设置点击地图事件监听器

        locationManager = getLocationProxy();
        setLocationSource();

        // With a starting address, the camera goes there at zoom 16 and its address is resolved
        // again, so the title button has a resultAddress to return.
        if (selectedLatLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
            searchAddressAt(new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude));
            showMarker(selectedLatLng);
        } else {
            startLocationRequest();
        }
        emptyHint.setOnClickListener(new AddressPickActivity$1(this));
        searchInput.setOnItemClickListener(new AddressPickActivity$2(this));
        searchInput.addTextChangedListener(new AddressPickActivity$3(this));
    }

    /**
     * Replaced on each successful POI search.
     */
    ArrayAdapter adapter;

    /**
     * Area code from the last location fix. POI searches use it as the city when no resultAddress
     * exists.
     */
    String cityCode;

    GeocodeSearch geocodeSearch;
    /**
     * Current pick. It stays null until a starting address, a map tap, a suggestion or a forward
     * geocode sets it.
     */
    LatLng selectedLatLng = null;

    /**
     * Kept in the same order as the adapter titles.
     */
    List<PoiItem> poiItems = new ArrayList<>();

    /**
     * The dialog is prefilled with whatever the user has typed into the search field.
     */
    final void showCustomAddressDialog() {
        String text = searchInput.getEditableText().toString();
        new AddressPickActivity$4(this, this, "请输入自定义位置信息", text).createDialog().show();
    }

    private void setLocationSource() {
        map.setLocationSource(new AddressPickActivity$5(this));
        // 设置my locaiton按钮
        map.getUiSettings().setMyLocationButtonEnabled(true);
    }

    private void prepareMapTools() {

    }

    private void initPostLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_address_pick);
            applyTheme();
            searchInput = (AutoCompleteTextView) findViewById(R.id.apa_search_et);
            emptyHint = (TextView) findViewById(R.id.apa_searching_tv);
            // Runs before setupMapView, which reads the AMap from this MapView.
            viewHolder.map.onCreate(savedInstanceState);
            readIntentAddress();
            setupMapView();
            initPostLoad();
            Toast.makeText(AddressPickActivity.this, "点击地图标记新地址。", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(AddressPickActivity.this, "地图不支持当前机型！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewHolder.map.onDestroy();
    }

    /**
     * 方法必须重写<br>
     */
    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        selectedLatLng = point;
        searchAddressAt(new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude));
        showMarker(selectedLatLng);
    }

    AMapLocationListener locationListener = new AddressPickActivity$6(this);

    /**
     * Set to null in onPause and recreated through getLocationProxy or startLocationRequest.
     */
    LocationManagerProxy locationManager;

    /**
     * 开始进行定位
     */
    private void startLocationRequest() {
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
        }
        //定位监听器（网络定位）
        locationManager.requestLocationUpdates("lbs", 5000, 10,
                locationListener);
        Window w = getWindow();
        w.getDecorView().postDelayed(new AddressPickActivity$7(this), 12 * 1000);
    }

    private LocationManagerProxy getLocationProxy() {
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
        }
        return locationManager;
    }

    /**
     * The one marker on the map, reused for every pick.
     */
    private Marker marker;

    /**
     * 显示标记
     */
    public void showMarker(LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position)
                    .title("测试")
                    .icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                    .perspective(true)
                    .draggable(false));
        } else {
            marker.setPosition(position);
        }
        marker.showInfoWindow();
    }

    /**
     * Null while a reverse geocode is pending. The title button uses that to tell the user to
     * wait.
     */
    JsAddress resultAddress;

    /**
     * 根据坐标查询地址
     */
    public void searchAddressAt(LatLonPoint llp) {
        resultAddress = null;
        RegeocodeQuery query = new RegeocodeQuery(llp, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Kept so each new hint cancels the one still showing instead of queuing behind it.
     */
    private Toast toast = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewHolder.map.onSaveInstanceState(outState);
    }

    @Override
    protected boolean shouldConfirmDiscard() {
        return (selectedLatLng != null && (initialAddress == null || !(selectedLatLng.longitude == initialAddress.getLongtitude() && selectedLatLng.latitude == initialAddress.getLatitude())));
    }

    @Override
    public void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.btn_title_bar_right:
                if (shouldConfirmDiscard()) {
                    if (resultAddress != null) {
                        Intent data = new Intent();
                        // The geocoded address carries no coordinates, so the picked point is
                        // copied in here.
                        resultAddress.setLatitude(selectedLatLng.latitude);
                        resultAddress.setLongtitude(selectedLatLng.longitude);
                        data.putExtra("VALUE", resultAddress);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(this, "正在解析地址中，请稍候...", Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(this, "请点击地图标记新地址。。", Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public UnMixable getViewInjectTarget() {
        return viewHolder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // The location proxy is destroyed and nulled on every pause. onResume, startLocationRequest
        // and getLocationProxy recreate it when it is null.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destory();
        }
        locationManager = null;
        super.onPause();
        viewHolder.map.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationManager = getLocationProxy();
        viewHolder.map.onResume();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 0) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                String addressName = address.getFormatAddress();
                resultAddress = new JsAddress();
                resultAddress.setProvice(address.getProvince());
                resultAddress.setCity(address.getCity());
                resultAddress.setArea(address.getDistrict());
                resultAddress.setDetail(address.getFormatAddress());
                selectedLatLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                showMarker(selectedLatLng);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                Toast.makeText(AddressPickActivity.this, addressName, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AddressPickActivity.this, "无结果", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(AddressPickActivity.this, "地址解析失败。", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // An answer for a point other than the current pick is outdated and ignored.
        if (regeocodeResult != null && regeocodeResult.getRegeocodeQuery() != null
                && regeocodeResult.getRegeocodeQuery().getPoint() != null && selectedLatLng != null) {
            LatLonPoint queried = regeocodeResult.getRegeocodeQuery().getPoint();
            if (queried.getLatitude() != selectedLatLng.latitude || queried.getLongitude() != selectedLatLng.longitude) {
                return;
            }
        }
        if (rCode == 0) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                // "附近" is added only to the toast text. The stored detail is the plain formatted
                // address.
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
                resultAddress = new JsAddress();
                resultAddress.setProvice(address.getProvince());
                resultAddress.setCity(address.getCity());
                resultAddress.setArea(address.getDistrict());
                resultAddress.setDetail(address.getFormatAddress());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16));
                Toast.makeText(AddressPickActivity.this, addressName, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AddressPickActivity.this, "无结果", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(AddressPickActivity.this, "地址解析失败。", Toast.LENGTH_LONG).show();
        }
    }
}
