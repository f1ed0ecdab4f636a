#!/usr/bin/env bash
# Build step for the AARs that maven-dependency-plugin copied into target/aar: their classes are
# unpacked into target/classes (on every class path of the build), and their res are compiled with
# the app's own by Debian's aapt into R sources and target/resources.ap_, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target X=target/aar-unpacked R=target/generated-sources/r
rm -rf "$X" "$R"
mkdir -p "$X" "$R" "$T/classes" "$T/test-classes/com/android/tools"
res=() packages=(com.cyvalio.utils)
for aar in "$T"/aar/*.aar; do
    dir="$X/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# Only the AARs of this build are copied again next time.
rm -rf "$T/aar"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$R" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cyvalio.fortunespin
PROPERTIES
