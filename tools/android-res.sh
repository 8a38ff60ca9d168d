#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt (aapt1) against framework-res.apk.
# Usage: android-res.sh <project-dir> <app-package> [out-dir] [version-code] [version-name]
# Reads  <out-dir>/classpath.txt (dependency:build-classpath); every entry with a sibling .aar is an AAR.
# Writes <out-dir>/r/**/R.java           (the app's R and one R per AAR package that has resources)
#        <out-dir>/resources.ap_         (resources.arsc + the manifest, what Robolectric loads)
#        <out-dir>/test-config/com/android/tools/test_config.properties (keys Robolectric 4.18 reads)
set -euo pipefail
BASE=$(cd "$1" && pwd); PKG=$2
OUT=${3:-$BASE/target/android}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "android-res: needs 'apt-get install aapt android-framework-res'" >&2; exit 1; }
rm -rf "$OUT/aars" "$OUT/r" "$OUT/resources.ap_" "$OUT/test-config"
mkdir -p "$OUT/aars" "$OUT/r" "$OUT/test-config/com/android/tools"

resdirs=(); pkgs=()
IFS=: read -ra cp < "$OUT/classpath.txt" || true   # the file has no final newline
for j in "${cp[@]}"; do
  aar=${j%.jar}.aar
  [ -f "$aar" ] || continue
  d=$OUT/aars/$(basename "${j%.jar}")
  mkdir -p "$d"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  [ -s "$d/R.txt" ] || continue                      # no resources of its own
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
# aapt1 reads what Android 10's aapt did: rewrite the two newer things the libraries' res use
#  - attributes newer than framework-res.apk (API 29): android:lStar (API 31) is dropped
#  - the aapt2 shorthand <id name="x"/> becomes <item name="x" type="id"/>
#  - folders for API 30+ (res/values-v31, ...) may name newer framework attributes: dropped
if [ -n "$(ls -A "$OUT/aars")" ]; then
  find "$OUT/aars" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  grep -rlE 'android:lStar|<id name=' "$OUT/aars" --include='*.xml' \
    | xargs -r sed -i -E 's/ android:lStar="[^"]*"//g; /<attr name="android:lStar"[[:space:]]*\/>/d; s#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' || true
fi
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$PKG\$" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --version-code "${4:-1}" --version-name "${5:-1.0}" \
  -M "$MANIFEST" -S "$BASE/src/main/res" "${resdirs[@]}" -I "$FW" \
  -J "$OUT/r" -F "$OUT/resources.ap_" ${extra:+--extra-packages "$extra"}
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res: R for $PKG + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages, $(( ${#resdirs[@]} / 2 )) library res dirs"
# BuildConfig, as the Android Gradle plugin generates it
VCODE=${4:-1}; VNAME=${5:-1.0}
mkdir -p "$OUT/r/${PKG//.//}"
cat > "$OUT/r/${PKG//.//}/BuildConfig.java" <<JAVA
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = $VCODE;
  public static final String VERSION_NAME = "$VNAME";
}
JAVA
