#!/usr/bin/env bash
# Unpacks the AAR dependencies (Maven neither unpacks them nor puts them on a class path) and
# compiles the app's resources with Debian's aapt into R.java and the resource package (.ap_)
# that Robolectric loads. Run by the build: build/resources.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1; framework=$2
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar-res"
res_args=(); packages=()
unpack() { # unpack <aar> <classes folder> <with resources: 1/0>
    local aar=$1 dest=$2 name dir
    name=$(basename "$aar" .aar); dir="$out/aar-res/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'; done
    [ "$3" = 1 ] || return 0
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 and the API 29 framework: ids as items, lStar as a local attribute
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
            -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$out"/aars/main/*.aar; do [ -f "$aar" ] && unpack "$aar" "$out/classes" 1; done
for aar in "$out"/aars/test/*.aar; do
    [ -f "$aar" ] && [ ! -f "$out/aars/main/$(basename "$aar")" ] && unpack "$aar" "$out/test-classes" 0
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$out/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$out/app.ap_"
