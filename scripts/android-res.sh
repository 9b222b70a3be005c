#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar, puts their classes where javac and surefire see
# them, and runs Debian's aapt over the app's res/ and every AAR's res/: R classes for the app and
# each library package, the resource APK, and the config Robolectric reads to find both.
set -euo pipefail
app_package=$1
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar/x"

unpack() { # unpack <aar> <classes dir>
    local name dir
    name=$(basename "$1" .aar)
    dir=$target/aar/x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
    fi
    echo "$dir"
}

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes" > /dev/null
done

extra=$(printf '%s\n' "${packages[@]}" "$@" | grep -v -x "$app_package" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
res=()
[ -d src/main/res ] && res=(-S src/main/res)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS
