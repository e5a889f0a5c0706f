#!/usr/bin/env python3
"""Stand-in for the app's server, run on this machine (python3, no packages): a generic JSON store
over data.json, listening where the app's url_server setting points (http://localhost:8123).

GET  /<collection>?field=value   the records whose fields equal the query parameters
                                 (cari=<text> matches part of "nama")
GET  /<collection>/<id>          one record, or 404
POST /login                      form user_name and password: the user record, or 401
POST /pesan/<room>               form user_id, nama and message: appended to the room and returned
GET  /img/<name>                 a placeholder image (one solid colour a name)
No record is sent with its password. Usage: python3 stubs/server.py [port]"""
import json
import os
import struct
import sys
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')) as f:
    DATA = json.load(f)


def text(value):
    """A field as the app writes it in a query: JSON null is "null"."""
    return 'null' if value is None else str(value)


def public(record):
    return {k: v for k, v in record.items() if k != 'password'}


def matches(record, query):
    for key, value in query.items():
        if key == 'cari':
            if value.lower() not in text(record.get('nama')).lower():
                return False
        elif text(record.get(key)) != value:
            return False
    return True


def png(name):
    """A 16x16 image of one colour, taken from the name."""
    colour = bytes(zlib.crc32(name.encode()).to_bytes(4, 'big')[:3])
    rows = b''.join(b'\0' + colour * 16 for _ in range(16))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):

    def send(self, code, body, kind='application/json'):
        if kind == 'application/json':
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        parts = url.path.strip('/').split('/')
        if parts[0] == 'img' and len(parts) == 2:
            return self.send(200, png(parts[1]), 'image/png')
        if parts[0] not in DATA or len(parts) > 2:
            return self.send(404, {'error': 'not found'})
        records = DATA[parts[0]]
        if len(parts) == 2:
            found = [r for r in records if text(r.get('id')) == parts[1]]
            return self.send(200, public(found[0])) if found else self.send(404, {'error': 'not found'})
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        self.send(200, [public(r) for r in records if matches(r, query)])

    def do_POST(self):
        length = int(self.headers.get('Content-Length', 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        parts = urlsplit(self.path).path.strip('/').split('/')
        if parts == ['login']:
            for user in DATA['users']:
                if user['user_name'] == form.get('user_name') and user['password'] == form.get('password'):
                    return self.send(200, public(user))
            return self.send(401, {'error': 'wrong user name or password'})
        if len(parts) == 2 and parts[0] == 'pesan' and form.get('message'):
            room = int(parts[1]) if parts[1].isdigit() else parts[1]
            message = {'id': max([m['id'] for m in DATA['pesan']] + [0]) + 1, 'chat_room_id': room,
                       'user_id': form.get('user_id'), 'nama': form.get('nama'), 'message': form['message'],
                       'created_at': time.strftime('%Y-%m-%d %H:%M:%S')}
            DATA['pesan'].append(message)
            return self.send(200, message)
        self.send(404, {'error': 'not found'})


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8123
    print('serving on http://localhost:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
