#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (lists written by dependency:build-classpath), puts their classes on the
# class paths (target/classes, test-only ones in target/test-classes), and runs Debian's aapt once over the
# app's resources and every AAR's to make the R classes and the resource package Robolectric reads.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
jar="${JAVA_HOME:+$JAVA_HOME/bin/}jar"
t=target
rm -rf "$t/aar" "$t/generated-sources/aapt"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt" "$t/aapt"

res_args=(-S src/main/res)
packages=()
n=0
unpack() { # list-file class-dir
    [ -f "$1" ] || return 0
    while read -r aar; do
        n=$((n + 1))
        local dir="$PWD/$t/aar/$(printf '%03d' $n)-$(basename "$aar" .aar)"
        mkdir -p "$dir"
        (cd "$dir" && "$jar" xf "$aar")
        for cj in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$cj" ]; then (cd "$2" && "$jar" xf "$cj"); fi
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
        local pkg
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    done < <({ tr ':' '\n' < "$1"; echo; } | grep -v '^$')
}
unpack "$t/aar-lists/main.txt" "$t/classes"
unpack "$t/aar-lists/test.txt" "$t/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$framework_res" -J "$t/generated-sources/aapt" \
    --extra-packages "$extra" -F "$t/aapt/resources.ap_"
