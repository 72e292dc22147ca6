package com.quarimex.etagcyodvwepowz.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.apksig.ApkVerifier;
import com.android.apksig.internal.apk.AndroidBinXmlParser;
import com.quarimex.etagcyodvwepowz.settings.ApkCloner;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update path of privacy mode: an installed APK is rewritten to this app's own package name and label; an
 * empty package name fails cleanly. The installed APK is this build's own target/resources.ap_.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkClonerTest {

    static File buildApk() {
        return new File(System.getProperty("user.dir"), "target/resources.ap_");
    }

    /** Attribute values of the manifest and application elements of a binary manifest, keyed "element/attribute". */
    static Map<String, String> manifestValues(File apk) throws Exception {
        Map<String, String> values = new HashMap<>();
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("AndroidManifest.xml"))) {
            byte[] bytes = new byte[(int) zip.getEntry("AndroidManifest.xml").getSize()];
            int read = 0;
            while (read < bytes.length) read += in.read(bytes, read, bytes.length - read);
            AndroidBinXmlParser parser = new AndroidBinXmlParser(ByteBuffer.wrap(bytes));
            for (int e = parser.next(); e != AndroidBinXmlParser.EVENT_END_DOCUMENT; e = parser.next()) {
                if (e == AndroidBinXmlParser.EVENT_START_ELEMENT) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if (parser.getAttributeValueType(i) == AndroidBinXmlParser.VALUE_TYPE_STRING) {
                            values.put(parser.getName() + "/" + parser.getAttributeName(i), parser.getAttributeStringValue(i));
                        }
                    }
                }
            }
        }
        return values;
    }

    @Test
    public void installedApkIsRewrittenToThisAppAndSigned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo original = new PackageInfo();
        original.packageName = "com.example.original";
        original.applicationInfo = new ApplicationInfo();
        original.applicationInfo.packageName = original.packageName;
        original.applicationInfo.sourceDir = buildApk().getPath();
        shadowOf(app.getPackageManager()).installPackage(original);

        File copy = new ApkCloner(app).cloneInstalledApk("com.example.original").toBlocking().single();

        Map<String, String> manifest = manifestValues(copy);
        assertEquals(app.getPackageName(), manifest.get("manifest/package"));
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), manifest.get("application/label"));
        assertTrue(new ApkVerifier.Builder(copy).build().verify().isVerified());
    }

    @Test(expected = PackageManager.NameNotFoundException.class)
    public void emptyPackageNameFails() throws Throwable {
        try {
            new ApkCloner(RuntimeEnvironment.getApplication()).cloneInstalledApk("").toBlocking().single();
        } catch (RuntimeException e) {
            throw e.getCause();
        }
    }
}
