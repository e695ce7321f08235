/*
 * Form view for a person's registration details: name, ID card number, plate number, car type,
 * load weight and a list of usual routes. Text fields are read straight from their views, the car
 * type is kept as an index set by the car type popup, and routes live in oftenRoutes, each shown
 * as a row with a delete icon. validateInput checks the fields in order and reports the first
 * problem as a toast, while getCarOften flattens the routes into one string that both validation
 * and the duplicate check use.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;

public class RegisterPersonView extends LinearLayout {
    /**
     * Position in TRUCK_SPECS of the chosen car type; -1 means none chosen yet, which
     * validateInput rejects.
     */
    int carTypeIndex = -1;
    TextView carTypeView;
    /**
     * Used for toasts and for starting the route picker, which casts it to BaseActivity.
     */
    Context context;
    /**
     * Source for the route rows; oftenContainer is rebuilt from this list.
     */
    ArrayList<OftenRoute> oftenRoutes = new ArrayList();
    private TextView carIdView;
    private TextView carWeightView;
    private TextView idView;
    private LinearLayout oftenContainer;
    private TextView nameView;
    private TextView oftenAddView;

    public class OftenRoute {
        public String from;
        public String to;

        public OftenRoute() {
        }

        public OftenRoute(String from, String to){
            this.from = from;
            this.to = to;
        }
    }

    public RegisterPersonView(Context context) {
        super(context);
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.register_person_view,
                this);
        bindViews();
    }

    private void bindViews() {
        this.nameView = (TextView) findViewById(R.id.register_person_name);
        this.idView = (TextView) findViewById(R.id.register_person_id);
        this.carIdView = (TextView) findViewById(R.id.register_person_car_id);
        this.carTypeView = (TextView) findViewById(R.id.register_person_car_type);
        this.carWeightView = (TextView) findViewById(R.id.register_person_car_weight);
        this.oftenContainer = (LinearLayout) findViewById(R.id.register_person_often_content);
        this.oftenAddView = (TextView) findViewById(R.id.register_person_often_add);
        this.carTypeView.setOnClickListener(new CarTypeClickListener(this));
        this.oftenAddView.setOnClickListener(new OftenRouteAddClickListener(this));
    }

    public String getRealName() {
        return this.nameView.getText().toString();
    }

    public String getIdCardNum() {
        return this.idView.getText().toString();
    }

    public String getCarId() {
        return this.carIdView.getText().toString();
    }

    /**
     * Returns the index rather than the spec text, or -1 if nothing was picked.
     */
    public int getCarType() {
        return this.carTypeIndex;
    }

    public String getCarWeight() {
        return this.carWeightView.getText().toString();
    }

    // Routes joined as "from-to", separated by commas
    public String getCarOften() {
        // Example: routes A to B and C to D give "A-B,C-D"; no routes give an empty string.
        String result = "";
        if (this.oftenRoutes == null || this.oftenRoutes.size() <= 0) {
            return result;
        }
        for (OftenRoute route : this.oftenRoutes) {
            String routeText = route.from + "-" + route.to;
            if ("".equals(result)) {
                result = routeText;
            } else {
                result = result + "," + routeText;
            }
        }
        return result;
    }

    /**
     * Checks run in this order and stop at the first failure, which shows its own prompt and
     * returns false; true means every field passed.
     */
    public boolean validateInput() {
        if (CommonUtils.isEmpty(this.nameView.getText().toString())) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "请输入姓名");
        } else if (this.idView.getText().toString().length() != 15 && this.idView.getText().toString().length() != 18) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "请输入正确的身份证号码");
        } else if (this.carIdView.getText().toString().replaceAll(" ", "").length() != 7) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "请输入正确的车牌号码");
        } else if (this.carTypeIndex < 0) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "请选择车辆类型");
        } else if (CommonUtils.isEmpty(this.carWeightView.getText().toString())) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "请输入车辆载重");
        } else if (CommonUtils.isEmpty(getCarOften())) {
            CommonUtils.showToast(JJGApplication.getAppContext(), "请选择常运路线");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Clears and redraws all rows, used after a removal so the view matches oftenRoutes.
     */
    final void refreshOftenRoutes() {
        this.oftenContainer.removeAllViews();
        for (OftenRoute route : this.oftenRoutes) {
            addOftenRouteView(route);
        }
    }

    private void addOftenRouteView(OftenRoute route) {
        View item = View.inflate(getContext(), R.layout.register_person_often_item, null);
        TextView fromView = (TextView)item.findViewById(R.id.register_person_often_from);
        TextView toView = (TextView)item.findViewById(R.id.register_person_often_to);
        ImageView deleteView = (ImageView)item.findViewById(R.id.register_person_often_delete);
        fromView.setText(route.from);
        toView.setText(route.to);
        // Each row's delete listener holds its own route object, which it later removes from the
        // list.
        deleteView.setOnClickListener(new OftenRouteRemoveClickListener(this, route));
        this.oftenContainer.addView(item);
    }

    /**
     * A duplicate is refused with a toast; a new route is appended to the list and gets one new
     * row without redrawing the others.
     */
    public void addOftenRoute(String from, String to) {
        OftenRoute route = new OftenRoute(from, to);
        if (containsOftenRoute(route)) {
            CommonUtils.showToast(this.context, "此常运路线已添加");
            return;
        }
        this.oftenRoutes.add(route);
        addOftenRouteView(route);
    }

    private boolean containsOftenRoute(OftenRoute r) {
        // Wrapping both sides in commas matches whole entries only: with just "CA-B" stored, the
        // check looks for ",A-B," in ",CA-B," and finds no match, so A to B is not taken as a
        // duplicate.
        return ("," + getCarOften() + ",").contains("," + r.from + "-" + r.to + ",");
    }
}
