package com.example.cloudcarnanny;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.example.DXSocketLib.Util;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.CarInfoUtils;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.zg118.service.XNService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.PlatformServer;
import standin.PlatformState;
import standin.PushServer;

/**
 * The stand-ins of stubs/server for one test (@Rule): the platform on a free port, reached as the JVM's HTTP proxy,
 * and with push() the push server too. waitFor lets the app's background calls finish while the main looper runs.
 */
public class StandIns extends ExternalResource {

    /**
     * Both are set in before(). push stays null unless the rule was made with push().
     */
    public PlatformServer platform;
    public PushServer push;
    private final boolean withPush;

    public StandIns() {
        this(false);
    }

    private StandIns(boolean withPush) {
        this.withPush = withPush;
    }

    public static StandIns push() {
        return new StandIns(true);
    }

    @Override
    protected void before() throws Throwable {
        if (withPush) {
            // Port 0 takes a free port. The push.host and push.port properties carry it to the
            // app.
            push = PushServer.start(0);
            System.setProperty("push.host", "127.0.0.1");
            System.setProperty("push.port", "" + push.port());
        }
        // The platform is handed the push server, null without push(), so it must start second.
        platform = PlatformServer.start(0, push);
        // As the JVM's HTTP proxy, the platform receives every plain-HTTP request whatever its
        // host, so Constanst.URL stays unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + platform.port());
    }

    @Override
    protected void after() {
        platform.stop();
        if (push != null) push.stop();
    }

    /** The account (name or id, stubs/data/platform.json) logged in as the login screens leave it: its session and the saved login. */
    public String logIn(String name) {
        PlatformState.Account account = platform.state.account(name);
        // The session is made from the account id, e.g. mds-2 for 13800138000, and registered as
        // live.
        String mds = "mds-" + account.id;
        platform.state.sessions.put(mds, account.id);
        // Constructing User saves the login that LoginUtils.getLastLogin reads later.
        new User(RuntimeEnvironment.getApplication(), account.id, account.userName, account.password, Constanst.URL, Constanst.serName, mds,
                Constanst.serverPrefix, "ENTERPRISE", true, true);
        return mds;
    }

    /** The device (macid, stubs/data/platform.json) chosen on the device list, as InfoFrag leaves it: its macid and its car. */
    public void chooseCar(String macid) {
        PlatformState.Device device = platform.state.device(macid);
        XNGlobal.setMacId(RuntimeEnvironment.getApplication(), macid);
        CarInfo car = new CarInfo();
        // user_id takes the device's id, not an account id.
        car.setUser_id(device.id);
        car.setUser_name(device.fullName);
        car.setProduct_type(device.type);
        CarInfoUtils.saveCarInfo(RuntimeEnvironment.getApplication(), car);
    }

    /** Android creates the service MyApplication binds and connects it to Util; under Robolectric the test does. */
    public static void connectService() {
        XNService service = Robolectric.buildService(XNService.class).create().get();
        // The binder reaches Util's connection as Android's onServiceConnected would deliver it.
        Util.getUtil().getConnection().onServiceConnected(new ComponentName(RuntimeEnvironment.getApplication(), XNService.class), service.onBind(null));
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds, each advancing the looper clock 50 ms and sleeping 50 ms: 20 s of each.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            // Sleeping lets the app's background threads progress while the main thread waits.
            Thread.sleep(50);
        }
        // One last check after the final sleep, then a failure.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Makes the call and waits for its callback: the data on success; on failure the test fails. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> call(Consumer<IRequestDada> call) throws InterruptedException {
        Object[] answer = answer(call);
        // Two elements mean onFailure, so the test fails with the reason and the message.
        if (answer.length == 2) fail(answer[0] + " " + answer[1]);
        return (List<T>) answer[0];
    }

    /** The callback's arguments: {data} on success, {reason, message} on failure. */
    public static Object[] answer(Consumer<IRequestDada> call) throws InterruptedException {
        // The callback may run on another thread than the test.
        AtomicReference<Object[]> answer = new AtomicReference<>();
        call.accept(new IRequestDada() {
            @Override
            public void onSuccess(List result) {
                // Wrapped in an array, a null result still marks the answer as arrived.
                answer.set(new Object[]{result});
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String info) {
                answer.set(new Object[]{reason, info});
            }
        });
        StandIns.waitFor(() -> answer.get() != null);
        return answer.get();
    }
}
