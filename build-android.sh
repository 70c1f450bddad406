#!/bin/bash
# Android build step that Maven runs (antrun, process-resources): unpacks each AAR's classes into
# target/classes, links the app's and the AARs' resources with Debian's aapt into target/a.ap_ (read by
# Robolectric) and compiles the R classes.
set -e
cd target && rm -rf aar gen && mkdir -p aar gen classes
res=() pkgs=()
for f in dependency/*.aar; do
  d=aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F a.ap_ -J gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d classes $(find gen -name '*.java')
