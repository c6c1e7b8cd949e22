/*
 * Robolectric tests of three SDK rules. The first is how Urls parses a comma-separated domain list
 * and switches domains. The second is how XDataBean.getHashMap joins stored device data,
 * PhoneParameterUtils values and the token from TokenStore. The third is how SignUtil.sign treats
 * empty values. Each test that changes static state restores it at the end.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.commons.Urls;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void urlsSetUrlAndSwitchDomain() {
        // The static addresses are saved because setUrls and init overwrite them for every later
        // test.
        String v1 = Urls.SERVER_ADDRESS_V1, v2 = Urls.SERVER_ADDRESS_v2;
        Urls urls = new Urls();
        urls.setUrls("http://127.0.0.1:1, 127.0.0.1:2 ");
        urls.init();
        assertEquals("http://127.0.0.1:1/api/mobile/v2/", Urls.SERVER_ADDRESS_v2);
        urls.setUrl(" ");
        assertEquals("http://127.0.0.1:1/api/mobile/v1/", Urls.SERVER_ADDRESS_V1);
        // Switching to an empty domain is expected to leave the status false.
        urls.switchDomain("");
        assertFalse(urls.getSwitchDomainStatus());
        urls.switchDomain(urls.getUrls().get(1));
        assertTrue(urls.getSwitchDomainStatus());
        assertEquals("https://127.0.0.1:2/api/mobile/v2/", Urls.SERVER_ADDRESS_v2);
        // After the switch, getUrl still returns the first entry while the v2 address points to
        // the second.
        assertEquals("http://127.0.0.1:1", urls.getUrl());
        Urls.SERVER_ADDRESS_V1 = v1;
        Urls.SERVER_ADDRESS_v2 = v2;
    }

    @Test
    public void hashMapCollectsFieldsWhenVestIdIsShort() {
        Application app = RuntimeEnvironment.getApplication();
        TokenStore.init(app);
        TokenStore.setToken("t1");
        XDataBean bean = XDataBean.getInstance();
        // vest_id is given as "1" here, yet getHashMap is expected to report "1001".
        bean.setData("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, "", 0, 0, 0,
                "", "", 0, "", "1", "");
        PhoneParameterUtils.getInstance().init(app, "g1", " 1.2 ");
        HashMap<String, Object> map = bean.getHashMap();
        assertEquals("g1", map.get("game_id"));
        // gv is expected to be the version passed to init, trimmed from " 1.2 ".
        assertEquals("1.2", map.get("gv"));
        assertEquals("1001", map.get("vest_id"));
        assertEquals("t1", map.get("access_token"));
        // Changing the returned map must not affect the next getHashMap, so game_id stays "g1".
        map.put("game_id", "x");
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("os_type", "ios");
        bean.setSDKHashMap(extra);
        assertEquals("g1", bean.getHashMap().get("game_id"));
        assertEquals("ios", bean.getHashMap().get("os_type"));
        // os_type is set back to android so later tests do not see ios.
        extra.put("os_type", "android");
        bean.setSDKHashMap(extra);
    }

    @Test
    public void signSkipsEmptyValuesAndAddsKey() {
        Map<String, Object> params = new TreeMap<>();
        params.put("d", 2);
        // The empty and null entries are expected to be left out before signing, so only a and d
        // count, together with the key.
        params.put("b", "");
        params.put("c", null);
        params.put("a", "1");
        assertEquals("6c7493717ee10b737fcb1f5e2111f268", SignUtil.sign((TreeMap<String, Object>) params));
        String key = SignUtil.signKey;
        // The key is emptied only for this check and restored right after, so later signatures use
        // it again.
        SignUtil.signKey = "";
        assertEquals("", SignUtil.sign(new TreeMap<>()));
        SignUtil.signKey = key;
    }
}
