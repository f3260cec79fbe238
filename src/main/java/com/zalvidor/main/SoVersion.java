/*
 * Holds the version code and name of the bundled native libraries, read from assets/soversion.json
 * into a lazily created singleton. parseJson must run before the getters return real values;
 * BaseApplication calls it at startup and logs the name.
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

public class SoVersion {


    private SoVersion() {
    }

    public static SoVersion getInstance() {
        if (instance == null) {
            instance = new SoVersion();
        }
        return instance;
    }

    private static SoVersion instance = null;


    private String soVerCode = "";
    private String soVerName = "";

    public String getSoVerCode() {
        return soVerCode;
    }

    public String getSoVerName() {
        return soVerName;
    }


    /**
     * Same reading rules as Config.readAssetsFile: UTF-8, a newline per line, and "" when the
     * asset cannot be opened.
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
            String jsonStr = readAssetsFile(context, "soversion.json");
            LogUtil.print("config json = \n" + jsonStr);
            Gson gson = new Gson();
            // Gson returns null for empty input, such as a missing file. That clears the instance,
            // so the next getInstance builds a fresh one with empty fields. Malformed JSON throws
            // and is only logged, keeping the previous instance.
            instance = gson.fromJson(jsonStr, SoVersion.class);
            LogUtil.print("config json");
        } catch (Exception e) {
            LogUtil.print("config json exception:" + e.toString());
        }
    }

    @Override
    public String toString() {
        // Lists both version fields as they stand in this instance.
        return "SoVersion{" +
                "soVerCode='" + soVerCode + '\'' +
                ", soVerName='" + soVerName + '\'' +
                '}';
    }
}
