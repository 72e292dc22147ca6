#!/usr/bin/env bash
# Unzips the AARs into the class path and makes R for the app and every R package the code imports.
set -euo pipefail
t=target; mkdir -p $t/classes $t/generated-sources/r
res=(-S src/main/res); pk=()
for f in $t/aars/*.aar; do d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"; done
for a in $t/aars/*/; do
  [ -f "$a/classes.jar" ] && (cd $t/classes && unzip -qo "../../$a/classes.jar" -x 'META-INF/*')
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    res+=(-S "$a/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1); pk+=("$p")
  fi
done
app=com.quarimex.etagcyodvwepowz
pk+=($(grep -rhoE '^import [a-z.]+\.R;' src/main/java | sed 's/import \(.*\)\.R;/\1/' | sort -u | grep -vx $app))
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app
P
