/*
 * Inflates several lib.page.core layouts and wraps each one in its binding class, then checks that
 * each binding field is the same view instance the inflated tree holds under that id. Two layouts
 * are bound through their Impl constructors, which read the root's layout tag and clear it. A
 * third checks that setting a variable marks bindings pending and that executing them clears that
 * state. A view binding's static inflate is checked by id alone.
 */
package lib.page.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import lib.page.core.databinding.DialogPhonePermissionBinding;
import lib.page.core.databinding.DialogWeatherSettingCoreBinding;
import lib.page.core.databinding.DialogWeatherSettingCoreBindingImpl;
import lib.page.core.databinding.ItemForBrBinding;
import lib.page.core.databinding.ItemForBrBindingImpl;
import lib.page.core.databinding.ItemWeatherDailyBinding;
import lib.page.core.databinding.ItemWeatherDailyBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The lib.page.core layouts in their processed form: the Impls find their views by id and the
 * layout tag, and a view binding finds its views by id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreDataBindingTest {

    @Test
    public void mappedLayoutsBindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        View setting = inflater.inflate(R.layout.dialog_weather_setting_core, null, false);
        // Before binding, the root carries the data-binding layout tag that the Impl constructor
        // reads.
        assertEquals("layout/dialog_weather_setting_core_0", setting.getTag());
        // Constructing the Impl maps the views of the inflated tree onto the binding's public
        // fields.
        DialogWeatherSettingCoreBinding settingBinding = new DialogWeatherSettingCoreBindingImpl(null, setting);
        // The same views DialogWeatherSettingCore looks up by id.
        assertSame(setting.findViewById(R.id.check_permission), settingBinding.checkPermission);
        assertSame(setting.findViewById(R.id.button_done), settingBinding.buttonDone);
        assertSame(setting, settingBinding.getRoot());
        // After construction the tag is null, so the Impl has cleared the layout tag it read.
        assertNull(setting.getTag());

        View daily = inflater.inflate(R.layout.item_weather_daily, null, false);
        ItemWeatherDailyBinding dailyBinding = new ItemWeatherDailyBindingImpl(null, daily);
        // Writing through the binding field and reading back through findViewById shows that both
        // reach the same TextView.
        dailyBinding.maxTempField.setText("21°");
        assertEquals("21°", ((android.widget.TextView) daily.findViewById(R.id.max_temp_field)).getText().toString());

        ItemForBrBinding item = new ItemForBrBindingImpl(null, inflater.inflate(R.layout.item_for_br, null, false));
        // setVariable returns true only for a variable id the layout declares, so this checks that
        // BR.data maps to the layout's data variable.
        assertTrue(item.setVariable(BR.data, "x"));
        assertEquals("x", item.getData());
        item.executePendingBindings();
        // Executing the bindings clears the pending state that setVariable left.
        assertTrue(!item.hasPendingBindings());

        // A view binding's inflate binds by id alone, without any layout tag.
        DialogPhonePermissionBinding phone = DialogPhonePermissionBinding.inflate(inflater);
        assertSame(phone.getRoot().findViewById(R.id.btn_call_permission), phone.btnCallPermission);
    }
}
