/*
 * Robolectric tests for ChannelFactory. One test writes a zip laid out like an APK that holds
 * assets/channel_config.json and points a context's assets at it. It then checks that the factory
 * creates the configured application class, exposes sdk-params as typed config and maps a plugin
 * type to its class name. The other test checks that each of these lookups returns null when there
 * is no config. Because ChannelFactory keeps a static instance, that instance is cleared before
 * each test, so no config read in one test carries into the next.
 */
package com.dalvevo.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.dalvevo.channel.api.IApplicationListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelFactoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * No-op listener named in the test config's sdk-classes entry; the first test expects TYPE_APP
     * to yield an instance of this class.
     */
    public static class App implements IApplicationListener {
        @Override
        public void onProxyAttachBaseContext(Context base) {
        }

        @Override
        public void onProxyCreate(Application app) {
        }

        @Override
        public void onProxyConfigurationChange(Configuration newConfig) {
        }
    }

    @Before
    public void freshFactory() throws Exception {
        // Reflection reaches the static instance field and sets it to null, so the next
        // getInstance() builds a fresh factory that has not read any config.
        Field instance = ChannelFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A context whose assets hold channel_config.json with the given text. */
    private Context withConfig(String json) throws Exception {
        // TemporaryFolder removes the file after each test, and newFile throws if the name already
        // exists, so this helper can run only once per test.
        File apk = tmp.newFile("channel.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/channel_config.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // A new AssetManager that reads only this zip, so channel_config.json is found at the top
        // level of the assets.
        final AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden; everything else comes from the Robolectric application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void buildsComponentsFromAssetsConfig() throws Exception {
        // The config has one param, appId, whose value is the string "42", one sdk class of type
        // "0" and one plugin of type "1"; the asserts check that "42" reads back as the int 42 and
        // that type "1" resolves to a.B.
        Context context = withConfig("{\"sdk-params\":[{\"name\":\"appId\",\"value\":\"42\"}],"
                + "\"sdk-classes\":[{\"type\":\"0\",\"name\":\"" + App.class.getName() + "\"}],"
                + "\"plugins\":[{\"type\":\"1\",\"class\":\"a.B\",\"appKey\":\"k\",\"appSecret\":\"s\"}]}");
        ChannelFactory factory = ChannelFactory.getInstance();
        factory.init(context);
        assertTrue(factory.initComponent(ChannelProxy.TYPE_APP) instanceof App);
        assertEquals(42, factory.getSDKConfigData(context).getInt("appId"));
        assertEquals("a.B", factory.getPluginName(context, "1"));
    }

    @Test
    public void givesNoComponentWithoutConfig() {
        ChannelFactory factory = ChannelFactory.getInstance();
        // The test relies on the plain application context carrying no channel_config.json asset.
        factory.init(RuntimeEnvironment.getApplication());
        assertNull(factory.initComponent(ChannelProxy.TYPE_APP));
        assertNull(factory.getPluginName(RuntimeEnvironment.getApplication(), "1"));
    }
}
