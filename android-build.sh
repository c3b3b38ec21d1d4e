#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aar/{main,test}:
# unpacks their classes onto the class path, runs Debian's aapt over the app's resources and the
# libraries' ones (R.java for each package, and the resource apk), and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")"
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # aar, classes folder; prints "package res-folder" when the AAR's code has an R
    local dir="$target/aar/x/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$2" 2> /dev/null || [ $? -eq 11 ]; fi
    for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2"; fi; done
    if [ -s "$dir/R.txt" ]; then
        echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1) $dir/res"
    fi
}

res=(-S src/main/res)
packages=
for aar in "$target"/aar/main/*.aar; do
    while read -r package dir; do
        if [ -d "$dir" ]; then res+=(-S "$dir"); fi
        case ":$packages:" in *":$package:"*) ;; *) packages="$packages${packages:+:}$package" ;; esac
    done < <(unpack "$aar" "$target/classes")
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.albetor.flash.alerts
EOF
