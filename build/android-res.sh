#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class path (target/classes), then has Debian's aapt
# build R (constant ids) and the resources package from the app's manifest and res/ and the
# AARs' res/, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
base=${3:-$(cd "$target/.." && pwd)}
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r"

if [ ! -f "$target/aar/.unpacked" ]; then
    for file in "$target"/aar-files/*.aar; do
        name=$(basename "$file" .aar)
        rm -rf "$target/aar/$name" && mkdir -p "$target/aar/$name"
        unzip -qo "$file" -d "$target/aar/$name"
    done
    for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
        # unzip exits 11 for a jar that holds nothing but META-INF.
        [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$classes" >/dev/null || [ $? -eq 11 ]
    done
    # API 29's framework resources lack android:lStar, which androidx.core 1.9.0 declares.
    sed -i '/android:lStar/d' "$target"/aar/androidx.core.core/res/values/values.xml
    # aapt 1 reads ids only in their long form.
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$target"/aar/*/res/values/values.xml
    touch "$target/aar/.unpacked"
fi

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*/; do
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.melrorex
PROPS
