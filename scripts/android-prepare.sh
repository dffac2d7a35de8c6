#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Does by hand what the
# Android Gradle Plugin does for AAR/apklib dependencies:
#  1. unpacks each AAR/apklib that maven-dependency-plugin copied to $LIBS_DIR/{main,test}
#     into $UNPACK_DIR/<groupId>.<artifactId>/
#  2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or
#     target/test-classes (test-only AARs), which puts them on the compile + test class paths
#  3. merges library assets/ + src/main/assets into $ASSETS_DIR
#  4. runs aapt (v1) over the app's res + every library's res: R.java for the app package
#     and for each library package (--extra-packages), plus the compiled resources apk
#     that Robolectric loads (see src/test/config/com/android/tools/test_config.properties)
set -euo pipefail
: "${LIBS_DIR:?}" "${UNPACK_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${MANIFEST:?}"
: "${APP_RES:?}" "${APP_ASSETS:?}" "${FRAMEWORK_RES:?}" "${R_GEN_DIR:?}" "${RESOURCE_APK:?}"
: "${ASSETS_DIR:?}" "${MIN_SDK:?}" "${TARGET_SDK:?}"
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-}   # colon-separated, for library packages without res/

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: run scripts/install-deps.sh" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: run scripts/install-deps.sh" >&2; exit 1; }

rm -rf "$UNPACK_DIR" "$R_GEN_DIR" "$ASSETS_DIR"
mkdir -p "$UNPACK_DIR" "$R_GEN_DIR" "$ASSETS_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$(dirname "$RESOURCE_APK")"

shopt -s nullglob
res_args=(-S "$APP_RES")   # aapt v1: the first -S wins, so the app's res override the libraries'
pkgs=()
[ -n "$EXTRA_R_PACKAGES" ] && IFS=: read -r -a pkgs <<< "$EXTRA_R_PACKAGES"

unpack() {  # unpack <archive> <where its classes go>
  local f=$1 dest=$2 name d pkg j
  name=$(basename "$f"); name=${name%.*}
  d=$UNPACK_DIR/$name
  unzip -qq -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$dest" = "$CLASSES_DIR" ] || return 0
  [ -d "$d/assets" ] && cp -R "$d/assets/." "$ASSETS_DIR/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  return 0
}

for f in "$LIBS_DIR"/main/*.aar "$LIBS_DIR"/main/*.apklib; do unpack "$f" "$CLASSES_DIR"; done
for f in "$LIBS_DIR"/test/*.aar; do unpack "$f" "$TEST_CLASSES_DIR"; done
[ -d "$APP_ASSETS" ] && cp -R "$APP_ASSETS/." "$ASSETS_DIR/"

# pulltorefresh apklib: these two use android.util.FloatMath, which is gone from the SDK
find "$UNPACK_DIR" -path '*/src/*' \( -name PullToRefreshWebView.java -o -name PullToRefreshWebView2.java \) -delete

extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  "${res_args[@]}"
  -A "$ASSETS_DIR"
  -I "$FRAMEWORK_RES"
  -J "$R_GEN_DIR"
  -F "$RESOURCE_APK"
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
  ${extra:+--extra-packages "$extra"})
[ -n "${AAPT_VERBOSE:-}" ] && echo "${cmd[*]}"
"${cmd[@]}" || { echo "aapt failed: ${cmd[*]}" >&2; exit 1; }
