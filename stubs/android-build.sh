#!/usr/bin/env bash
# The Android step of the Maven build (run by exec-maven-plugin in generate-sources, after the AARs are copied):
# unpacks the AARs' classes onto the class paths, runs Debian's aapt to make R (for the app and each AAR's
# package) and target/resources.ap_, and writes the file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res

unpack() { # $1 = AAR, $2 = class folder; sets RES and PKG
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar-res/$name
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && unzip -qo "$OLDPWD/$1" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true)
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$2" && unzip -qo "$OLDPWD/$jar" -x 'META-INF/*' 2>/dev/null)
  done
  RES=""; [ -d "$dir/res" ] && RES="$dir/res"
  PKG=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
}

RES_ARGS=(); PKGS=()
for aar in $T/aar/*.aar; do
  unpack "$aar" $T/classes
  [ -n "$RES" ] && RES_ARGS+=(-S "$RES")
  PKGS+=("$PKG")
done
for aar in $T/test-aar/*.aar; do
  [ -f "$aar" ] && unpack "$aar" $T/test-classes
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_ \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" )

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pririvia.ackers.com.safe_fish
EOF
