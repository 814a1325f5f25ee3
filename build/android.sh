#!/usr/bin/env bash
# Android part of the Maven build (run in generate-sources): unpacks the AARs that
# dependency:build-classpath listed, puts their classes on the class paths and compiles
# the resources with Debian's aapt v1 into R sources and a resource APK for Robolectric.
# Usage: android.sh <target dir> <generated sources dir>
set -euo pipefail
target=$1
gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar
mkdir -p "$work" "$target/classes" "$target/test-classes" "$gen"

# unpack <aar> <classes dir>: extracts classes.jar and libs/*.jar, prints the unpacked folder
unpack() {
    local dir
    dir=$work/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$1" -d "$dir"
        # aapt v1 cannot read two newer value forms: <id name=".."/> and format= on android: attrs
        find "$dir/res" -path '*/values*/*.xml' 2>/dev/null | xargs -r sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#(<attr)[[:space:]]+format="[^"]*"([^>]*name="android:)#\1\2#g'
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
    done
    echo "$dir"
}

main_aars=$(tr ':' '\n' < "$target/aars-main.txt" | grep . || true)
res_args=()
packages=()
for aar in $main_aars; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in $(tr ':' '\n' < "$target/aars-test.txt" | grep . || true); do
    grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$target/test-classes" > /dev/null
done

# aapt v1 cannot resolve an @id that is defined later: declare every @+id up front
overlay=$target/ids-res
mkdir -p "$overlay/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$base/src/main/res" "$work"/*/res 2>/dev/null \
        | sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$overlay/values/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" -S "$overlay" "${res_args[@]}" \
    --extra-packages "$extra" -J "$gen" -F "$target/cricketNinja.apk"
