#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Args: basedir builddir framework-res.apk app-package
# 1. unpack every AAR that maven-dependency-plugin copied to target/aar-files
# 2. explode classes.jar (+ libs/*.jar) into target/classes  -> kotlinc, javac, surefire see them
# 3. aapt 1: link app res + all AAR res against framework-res.apk -> R.java for app + library packages, resources.ap_
# 4. write target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; TARGET=$2; FW=$3; APP_PKG=$4
AARF=$TARGET/aar-files; AAR=$TARGET/aar; OUT=$TARGET/aapt; GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
mkdir -p "$BASE/src/main/res" "$AAR" "$OUT" "$GEN" "$CLASSES" "$TARGET/test-classes/com/android/tools"
RES=(); PKGS=(); NEWRES=()
shopt -s nullglob
for f in "$AARF"/*.aar; do
  name=$(basename "$f" .aar); d=$AAR/$name
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      unzip -qq -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || [ $? -le 11 ]  # 1: empty jar, 11: nothing to exclude
    done
    [ -d "$d/res" ] && NEWRES+=("$d/res")
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
if [ ${#NEWRES[@]} -gt 0 ]; then java "$BASE/scripts/FixAarRes.java" "${NEWRES[@]}"; fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
ASSETS=$OUT/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/" 2>/dev/null || true
# skip aapt when its inputs are unchanged since the last run
STAMP=$(cat "$BASE/src/main/AndroidManifest.xml" <(find "$BASE/src/main/res" "$BASE/src/main/assets" "$TARGET/res-gen" "$AARF" -type f -print0 | sort -z | xargs -0 sha1sum) 2>/dev/null | sha1sum | cut -c1-40)
if [ -f "$OUT/stamp" ] && [ "$(cat "$OUT/stamp")" = "$STAMP" ] && [ -d "$GEN" ]; then
  echo "aapt: inputs unchanged"; exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" -S "$TARGET/res-gen" "${RES[@]}" \
  -A "$ASSETS" \
  -I "$FW" \
  -J "$GEN" \
  --custom-package "$APP_PKG" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
set +x
java "$BASE/scripts/SwapResTypes.java" "$OUT/resources.ap_" "$GEN"
# the app's R classes are hand-written Java files with fixed numbers: aapt makes R only for the AAR packages
rm -f "$GEN/$(echo "$APP_PKG" | tr . /)/R.java"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "$STAMP" > "$OUT/stamp"
echo "aapt: $(( ${#RES[@]} / 2 )) library res dirs, R for $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
