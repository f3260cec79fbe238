/*
 * Checks the app's start-up and shut-down, and how Config reads its settings. It wraps the
 * Robolectric application in contexts with chosen assets and starts fresh BaseApplication objects
 * by hand. Config's instance, OaidHelper's id, HumeSDK's channel, SDKManager's delegates and
 * UmengSdk's fields are static, so a value seen in one test can come from an earlier one.
 */
package com.zalvidor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.bytedance.hume.readapk.HumeSDK;
import com.umeng.UmengSdk;
import com.zalvidor.commonlib.manager.STActivityManager;
import com.zalvidor.sdklib.oaid.OaidHelper;
import com.zalvidor.sdklib.third.SDKManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @ClassRule
    public static final ExitGuard exitGuard = new ExitGuard();

    /**
     * The spaces around 15 test trimming, since "15" is expected back. The comma list must come
     * back whole, and Other is a tag the config is never asked about.
     */
    private static final String CONFIG_XML = "<Config><SubPackageId> 15 </SubPackageId><UMChannel>0</UMChannel>"
            + "<UseDouyin>2</UseDouyin><ByteDance>1,c,n</ByteDance><Other>x</Other></Config>";

    /**
     * A context whose assets are the given name, content pairs, as the app's package would hold them.
     */
    static Context withAssets(String... nameThenContent) throws Exception {
        // Writes a throwaway zip whose entries sit under assets/, the folder an APK keeps its
        // assets in, so AssetManager finds each file by its bare name.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Arguments alternate name and content, so their count must be even; an odd count
            // makes nameThenContent[i + 1] throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < nameThenContent.length; i += 2) {
                zip.putNextEntry(new ZipEntry("assets/" + nameThenContent[i]));
                zip.write(nameThenContent[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // A new AssetManager that holds only this zip, so the assets packaged with the app are
        // hidden. The config.xml test depends on this, because it needs config.json to be absent.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
    }

    private static BaseApplication start(Context base) {
        BaseApplication app = new BaseApplication();
        app.attachBaseContext(base);
        app.onCreate();
        return app;
    }

    /**
     * Nothing is started here. Robolectric has already created the manifest's application before
     * the test, so the folders, id and settings checked are what that start left behind.
     */
    @Test
    public void startPreparesFoldersOaidAndSettings() {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        for (String dir : new String[]{"temp", "so", "Resource3D"}) {
            assertTrue(dir, new File(files, dir).isDirectory());
        }
        assertFalse(OaidHelper.getOAID().isEmpty());
        assertEquals("0", Config.getInstance().getUmengKey());
        assertEquals("1.0.0", SoVersion.getInstance().getSoVerName());
        // Besides the stored name, the start-up log under the tag "cocos2dx" must carry the
        // version line.
        assertTrue(ShadowLog.getLogsForTag("cocos2dx").stream().anyMatch(l -> l.msg.contains("ApkSoVerName: 1.0.0")));
    }

    @Test
    public void configJsonKeepsDefaultsForAbsentKeysAndInstanceWhenMalformed() throws Exception {
        // Only umengKey and useDouyin are given; for the keys left out, subPackageId is expected
        // as "0" and reyunKey as empty.
        Config.parseJson(withAssets("config.json", "{\"umengKey\":\"k\",\"useDouyin\":\"1\"}"));
        Config config = Config.getInstance();
        assertEquals("k", config.getUmengKey());
        assertEquals("1", config.getUseDouyin());
        assertEquals("0", config.getSubPackageId());
        assertEquals("", config.getReyunKey());

        // Truncated JSON must not touch the settings: assertSame checks that getInstance still
        // returns the very same object, and its umengKey is still "k".
        Config.parseJson(withAssets("config.json", "{\"umengKey\": "));
        assertSame(config, Config.getInstance());
        assertEquals("k", Config.getInstance().getUmengKey());
    }

    @Test
    public void configXmlIsReadWhenThereIsNoConfigJson() throws Exception {
        // This asset set holds only config.xml, so there is no config.json to read and the XML is
        // used; its tag names are capitalised.
        Config.parseJson(withAssets("config.xml", CONFIG_XML));
        Config config = Config.getInstance();
        assertEquals("15", config.getSubPackageId());
        assertEquals("2", config.getUseDouyin());
        assertEquals("1,c,n", config.getByteDance());
        // Tags it lacks keep what the instance held: config.json's values from the app's start.
        assertEquals("0", config.getUmengKey());
    }

    @Test
    public void xmlHelpersAnswerOnlyOnTheirTag() throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<A k=\"v\"><B> text </B></A>"));
        Config config = Config.getInstance();
        // A pull parser starts at START_DOCUMENT, so asking for A's content first gives the
        // default.
        assertEquals("def", config.getXmlNodeContent(parser, "A", "def"));
        // Moves to A's start tag. There, attribute k reads "v", while a missing attribute or a
        // question about B gives "def".
        parser.next();
        assertEquals("v", config.getAttributeValue(parser, "A", "k", "def"));
        assertEquals("def", config.getAttributeValue(parser, "A", "missing", "def"));
        assertEquals("def", config.getAttributeValue(parser, "B", "k", "def"));
        assertEquals("def", config.getXmlNodeContent(parser, "B", "def"));
        // Reaches B's start tag, whose padded text comes back trimmed as "text"; a null parser
        // gives the default instead of throwing.
        parser.next();
        assertEquals("text", config.getXmlNodeContent(parser, "B", "def"));
        assertEquals("def", config.getXmlNodeContent(null, "B", "def"));
    }

    /**
     * Sets the static HumeSDK channel only for the start and clears it in finally, so a failing
     * start cannot leave it set for other tests. The resume afterwards is what runs the delegates'
     * init.
     */
    private static String umengChannelAfterStart(String hume, String umengChannel, String useDouyin) throws Exception {
        HumeSDK.setChannel(hume);
        try {
            start(withAssets("config.json", "{\"umengKey\":\"k\",\"umengChannel\":\"" + umengChannel
                    + "\",\"useDouyin\":\"" + useDouyin + "\",\"subAgentId\":\"a\",\"subPackageId\":\"p\"}"));
        } finally {
            HumeSDK.setChannel(null);
        }
        SDKManager.getInstance().onActivityResume(Robolectric.buildActivity(Activity.class).get());
        return UmengSdk.channel;
    }

    @Test
    public void umengChannelAndDouyinIdsFollowTheHumeChannel() throws Exception {
        // Read as rows of hume, umengChannel and useDouyin mapped to the expected channel. A hume
        // channel wins over everything. Without one, a umengChannel other than "0" or empty wins.
        // Otherwise useDouyin "1" gives subAgentId "a", "2" gives subPackageId "p", and "0" leaves
        // "0".
        assertEquals("h", umengChannelAfterStart("h", "u", "1"));
        // With useDouyin "1" the hume channel is expected to replace subAgentId; with "2" it
        // replaces subPackageId instead.
        assertEquals("h", Config.getInstance().getSubAgentId());
        assertEquals("p", Config.getInstance().getSubPackageId());

        assertEquals("h", umengChannelAfterStart("h", "0", "2"));
        assertEquals("a", Config.getInstance().getSubAgentId());
        assertEquals("h", Config.getInstance().getSubPackageId());

        assertEquals("u", umengChannelAfterStart(null, "u", "1"));
        assertEquals("a", umengChannelAfterStart(null, "0", "1"));
        assertEquals("p", umengChannelAfterStart(null, "", "2"));
        assertEquals("0", umengChannelAfterStart(null, "0", "0"));
    }

    @Test
    public void terminateFinishesTrackedActivitiesAndEndsTheProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        STActivityManager.getInstance().addActivity(activity);
        // Cleared first so that only this call's exit is seen. onTerminate is expected to finish
        // every tracked activity and then ask to exit with status 0, which ExitGuard records and
        // refuses.
        ExitGuard.exitStatus = null;
        RuntimeEnvironment.getApplication().onTerminate();
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(0), ExitGuard.exitStatus);
    }
}
