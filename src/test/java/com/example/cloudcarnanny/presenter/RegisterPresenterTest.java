package com.example.cloudcarnanny.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.view.IRegisterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    private String phone;

    @Test
    public void registrationTakesOnlyAnElevenDigitMobileNumber() {
        Context context = RuntimeEnvironment.getApplication();
        RegisterPresenter presenter = new RegisterPresenter(context, new IRegisterView() {
            public String getDeviceId_2() { return ""; }
            public String getCarNum() { return ""; }
            public String getPhone() { return phone; }
            public String getPwd() { return ""; }
            public String getRePwd() { return ""; }
            public void setService(String service) { }
            public void onRegisterSuccess() { }
            public String getServiceUrl() { return "18GPS"; }
        });
        for (String bad : new String[]{"12812345678", "1381234567", "138123456789", "1381234567a"}) {
            phone = bad;
            presenter.azxuserRegisters();
            assertEquals(bad, context.getString(R.string.reg_phoneformat), ShadowToast.getTextOfLatestToast());
        }
        phone = "13812345678";
        presenter.azxuserRegisters();
        assertEquals(context.getString(R.string.reg_micid), ShadowToast.getTextOfLatestToast());
    }
}
