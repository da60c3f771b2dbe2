#!/bin/bash
# Called by exec-maven-plugin.
#   generate-sources: android-prepare.sh <basedir> <target dir> <java.home>
#     1. unpack classes.jar (+ libs/*.jar) of every AAR in target/aars into target/classes
#     2. aapt: compile app res + all AAR res into target/app.ap_, generate R.java for app + every AAR package
#        and for the SDK's own R packages (com.dalvevo.support, .common, .tw)
#     3. javac the R classes into target/classes
#     4. write com/android/tools/test_config.properties (what Robolectric 4.18.1 reads)
#     5. build stubs/native/*.c (the native stand-in) into target/native/lib.so (System.mapLibraryName(""))
#   process-classes: android-prepare.sh <basedir> <target dir> drop-absent
#     deletes the classes compiled from stubs/absent, so that they are missing at run time
set -euo pipefail
B=$1; T=$2; JH=$3
CLS=$T/classes
if [ "$JH" = drop-absent ]; then
  [ -d "$B/stubs/absent" ] || exit 0
  (cd "$B/stubs/absent" && find . -name '*.java') | while read -r f; do
    c=$CLS/${f%.java}
    rm -f "$c.class" "$c"\$*.class
  done
  exit 0
fi
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$B/src/main/AndroidManifest.xml
X=$T/aar-unpacked; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$CLS" "$T/test-classes/com/android/tools"

RES=(-S "$B/src/main/res")          # first -S wins (app overrides libraries)
PKGS=(com.dalvevo.support com.dalvevo.common com.dalvevo.tw)
for aar in "$T"/aars/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLS"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax <id name="x"/> -> aapt1 <item type="id" name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
  fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v -x -F "$APP_PKG" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/app.ap_"

find "$GEN" -name R.java > "$T/r-sources.txt"
"$JH/bin/javac" -nowarn -source 8 -target 8 -Xlint:-options -d "$CLS" @"$T/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOC
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
EOC

mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
  -o "$T/native/lib.so" "$B"/stubs/native/*.c
echo "android-prepare: ${#PKGS[@]} R packages, $APP_PKG:$EXTRA"
rm -rf "$T/aars"   # copy-dependencies re-copies next run; stops stale versions piling up
