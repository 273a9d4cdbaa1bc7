#!/usr/bin/env bash
# Run by Maven in generate-sources (argument: the JDK's java.home). Unpacks the AARs that copy-dependencies
# gathered (classes where javac and surefire see them), makes R.java and the resources .ap_ with one aapt run,
# writes Robolectric's test config and builds libnative-lib.so with gcc.
set -euo pipefail
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/native
res=(-S src/main/res)
pkgs=()
for a in $t/aar-deps/*/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    if [[ $a == */test/* ]]; then
        unzip -qo "$d/classes.jar" -d $t/test-classes
        continue
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.app.duplicate.contactmerge
EOF
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" src/main/jni/native-lib.c -o $t/native/libnative-lib.so
