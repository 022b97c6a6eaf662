#!/usr/bin/env bash
# Prepares an Android app for javac + Robolectric without the Android SDK/Gradle.
# Called by exec-maven-plugin in generate-sources (after dependency:build-classpath
# wrote the ordered lists of AAR files). Steps:
#  1. unpack every AAR (target/aar/<name>/), put its classes.jar (+ libs/*.jar)
#     contents into target/classes (test-only AARs into target/test-classes);
#  2. run aapt (v1) over app res + all AAR res dirs -> R.java for the app and
#     each library package, and a binary resource APK (resources.arsc + binary XML);
#  3. write com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?build dir}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }   # build-classpath output -> one path per line
mkdir -p "$TARGET/aar" "$TARGET/classes" "$TARGET/test-classes" "$GEN"

unpack() {  # $1 = aar file, prints unpacked dir
  local aar=$1 dir
  dir=$TARGET/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    fix_res "$dir"; touch "$dir/.stamp"
  fi
  echo "$dir"
}
fix_res() {  # aapt2-only syntax in AAR resources -> aapt v1 syntax
  local f
  for f in "$1"/res/*/*.xml; do   # forward refs to ids declared later: @id/x -> @+id/x
    [ -f "$f" ] || continue
    case "$f" in */res/values*) continue;; esac
    sed -i 's|"@id/|"@+id/|g' "$f"
  done
  for f in "$1"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
           -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
           -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' "$f"
  done
}
extract_classes() {  # $1 = unpacked aar dir, $2 = classes output dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$2" || [ $? -eq 11 ]   # 11: empty jar
  done
}

main_aars=$(split "$TARGET/aar-main.txt")
test_aars=$(split "$TARGET/aar-test.txt")

res_args=(-S "$APP_RES")
pkgs=()
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
for aar in $main_aars; do
  d=$(unpack "$aar")
  extract_classes "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
for aar in $test_aars; do   # AARs only on the test class path (androidx.test:monitor, ...)
  grep -qxF "$aar" <<<"$main_aars" && continue
  d=$(unpack "$aar")
  extract_classes "$d" "$TARGET/test-classes"
done

extra_args=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
asset_args=(); [ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" "${extra_args[@]}" -F "$APK"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $app_pkg + ${#pkgs[@]} library packages"
python3 "$BASEDIR/tools/viewbinding.py" "$APP_RES" "$GEN" "$app_pkg"
