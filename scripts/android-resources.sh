#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes where javac and surefire look, and has Debian's aapt make R.java
# (for com.zalrivel and each library package) and the resource package that Robolectric loads.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
target=$1
unpacked=$target/aars-unpacked
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes"

for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$unpacked/$name"
  # Robolectric's own AARs (androidx.test) belong on the test class path only.
  case "$name" in androidx.test*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  if [ -f "$unpacked/$name/classes.jar" ]; then
    unzip -qo "$unpacked/$name/classes.jar" -d "$classes"
  fi
done

# Resource folders, dependents before their dependencies: aapt takes the first match.
res=()
for first in design appcompat-v7; do
  d=$(ls -d "$unpacked"/com.android.support."$first"-*/res)
  res+=(-S "$d")
done
for d in "$unpacked"/*/res; do
  case "$d" in *.design-*|*.appcompat-v7-*|*.support-compat-*|*/androidx.test*) continue ;; esac
  res+=(-S "$d")
done
res+=(-S "$(ls -d "$unpacked"/com.android.support.support-compat-*/res)")

# Library packages whose R.txt has entries each get an R class.
packages=$(for d in "$unpacked"/com.android.support.*; do
  if [ -s "$d/R.txt" ]; then
    grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2
  fi
done | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$packages" -F "$target/app.ap_"
