/*
 * Holds app settings in a lazily created singleton, read from assets. parseJson loads config.json
 * with Gson and replaces the instance. Only when that text is empty does it fall back to parseXml,
 * which fills the existing instance from config.xml. JSON keys must match the field names, while
 * XML uses its own tag names, such as UMKey for umengKey. Fields absent from the source keep their
 * defaults, and after parsing only the sub agent and sub package ids change, through their
 * setters.
 */
package com.zalvidor.main;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvidor.commonlib.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Config {

    public static Config getInstance() {
        // Not synchronized; creates a default-valued instance on first call. Because parseJson may
        // swap in a different object, a reference taken before parsing can point to the discarded
        // one.
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance or from Gson, which calls this constructor
     * so the field defaults below apply to keys missing from the JSON.
     */
    private Config() {
    }

    private static Config instance = null;

    private String subAgentId = "";
    /**
     * subPackageId and useDouyin default to "0" and the rest to empty strings; useDouyin "1" or
     * "2" selects which id BaseApplication overrides with the Hume channel.
     */
    private String subPackageId = "0";
    private String umengKey = "";
    private String umengChannel = "";
    private String productKey = "";
    private String productCode = "";
    private String reyunKey = "";
    private String useDouyin = "0";
    private String baiDu = "";
    private String byteDance = "";
    private String dmp = "";

    public String getSubAgentId() {
        return subAgentId;
    }

    public String getSubPackageId() {
        return subPackageId;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getUmengKey() {
        return umengKey;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getReyunKey() {
        return reyunKey;
    }

    public String getUseDouyin() {
        return useDouyin;
    }

    public String getBaiDu() {
        return baiDu;
    }

    public String getByteDance() {
        return byteDance;
    }

    public String getDmp() {
        return dmp;
    }

    public void setSubAgentId(String inSubAgentId) {
        subAgentId=inSubAgentId;
    }

    public void setSubPackageId(String inSubPackageId) {
        subPackageId=inSubPackageId;
    }

    /**
     * 读取xml文件节点
     * @param xmlPullParser 解析对象
     * @param nodeName 节点名称
     * @param defValue 默认值
     */
    public String getXmlNodeContent(final XmlPullParser xmlPullParser, final String nodeName, final String defValue){
        if(xmlPullParser==null) return defValue;
        try {
            // Reads text only when the parser sits on a tag named nodeName; nextText leaves the
            // parser on the matching end tag. Any other position, or an exception such as getName
            // returning null on a non-tag event, yields defValue.
            if (xmlPullParser.getName().equals(nodeName)) {
                return xmlPullParser.nextText().trim();
            }
        } catch (Exception e) {
            LogUtil.print(e.toString());
            return defValue;
        }
        return defValue;
    }

    public String getAttributeValue(final XmlPullParser xmlPullParser,String elementName,String attributeName, final String defValue){
        if(xmlPullParser==null) return defValue;
        try {
            // Returns the named attribute of the current tag when its name equals elementName; a
            // missing attribute, another tag or a parsing error gives defValue.
            if (xmlPullParser.getName().equals(elementName)) {
                String value=xmlPullParser.getAttributeValue(null,attributeName);
                return (value!=null) ? value:defValue;
            }
        } catch (Exception e) {
            LogUtil.print(e.toString());
            return defValue;
        }
        return defValue;
    }

    public void parseXml(Context context) {
        if (null == context) return;
        // try-with-resources closes the asset stream; a missing config.xml throws and is only
        // logged, leaving every field as it was.
        try (InputStream inputStream = context.getAssets().open("config.xml")) {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            // Walks every event: each known start tag's trimmed text overwrites its field, and
            // unknown tags are skipped. A repeated tag leaves its last value.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    switch (xmlPullParser.getName()) {
                        case "SubAgentID":
                            subAgentId = xmlPullParser.nextText().trim();
                            break;
                        case "SubPackageId":
                            subPackageId = xmlPullParser.nextText().trim();
                            break;
                        case "ProductKey":
                            productKey = xmlPullParser.nextText().trim();
                            break;
                        case "ProductCode":
                            productCode = xmlPullParser.nextText().trim();
                            break;
                        case "UMKey":
                            umengKey = xmlPullParser.nextText().trim();
                            break;
                        case "UMChannel":
                            umengChannel = xmlPullParser.nextText().trim();
                            break;
                        case "ReyunKey":
                            reyunKey = xmlPullParser.nextText().trim();
                            break;
                        case "UseDouyin":
                            useDouyin = xmlPullParser.nextText().trim();
                            break;
                        case "BaiDu":
                            baiDu = xmlPullParser.nextText().trim();
                            break;
                        case "ByteDance":
                            byteDance = xmlPullParser.nextText().trim();
                            break;
                        case "Dmp":
                            dmp = xmlPullParser.nextText().trim();
                            break;
                    }
                }
                // After nextText the parser is already on the end tag, so this call steps past it
                // to the next event.
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {
            LogUtil.printExceptionInfo(e);
        }
    }


    /**
     * Reads the whole asset as UTF-8 with a newline after each line. Returns "" if the file cannot
     * be opened, and keeps the lines read so far if reading fails partway.
     */
    public static String readAssetsFile(Context context, String fileName) {
        String result = "";
        try (InputStream is = context.getAssets().open(fileName)) {
            InputStreamReader inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder("");

            try {
                while ((line = br.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = builder.toString();
        } catch (Exception e) {
        }
        return result;
    }


    public static void parseJson(Context context) {
        try {
            String jsonStr = readAssetsFile(context, "config.json");
            // Empty text means config.json is absent or blank, so settings come from config.xml
            // into the current instance instead.
            if (jsonStr.isEmpty()) {
                getInstance().parseXml(context);
                return;
            } else {
                LogUtil.print("config json = \n" + jsonStr);
                Gson gson = new Gson();
                // Replaces the singleton outright, discarding any values set on the previous
                // instance.
                instance = gson.fromJson(jsonStr, Config.class);
                LogUtil.print("config json");
            }
        } catch (Exception e) {
            LogUtil.print("config json exception:" + e.toString());
        }
    }

    @Override
    public String toString() {
        // productKey and productCode are left out of this text.
        return "Config{" +
                "subAgentId='" + subAgentId + '\'' +
                ", subPackageId='" + subPackageId + '\'' +
                ", umengKey='" + umengKey + '\'' +
                ", umengChannel='" + umengChannel + '\'' +
                ", reyunKey='" + reyunKey + '\'' +
                ", baiDu='" + baiDu + '\'' +
                ", byteDance='" + byteDance + '\'' +
                ", useDouyin='" + useDouyin + '\'' +
                ", dmp='" + dmp + '\'' +
                '}';
    }
}
